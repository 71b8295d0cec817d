/*
 * Drives CallMethod.UnityCall as the game would and checks the results in three places: the lines
 * SDKAgent logs under its own tag, the UnityPlayer messages that TestHost parses back into JSON,
 * and Robolectric's records of started activities and dialogs. Each test first starts a fresh
 * MainActivity through TestHost, because MainActivity.onCreate is where CallMethod.init receives
 * the activity and the player.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.os.Looper;

import co.gamoper.oper.SDKAgent;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Jobs 2, 3, 4, 8 and 9: ads, availability, rewards, store page and exit through UnityCall. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1080dp-h1920dp")
public class AdsTest {
	/**
	 * Eighteen ids give twenty-two log lines, so at least one id makes more than one SDK call. The
	 * list is compared in order, so adding, removing or reordering an id shifts every later
	 * expected entry.
	 */
	@Test
	public void adRequestsReachTheirPlacements() {
		TestHost.start();
		// Drops the lines logged while the activity started, so only the loop's calls are
		// compared.
		ShadowLog.clear();
		for (int id : new int[] {1, 2, 3, 4, 5, 6, 7, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 42}) {
			CallMethod.UnityCall(id);
		}
		assertEquals(Arrays.asList("showInterstitialGift[gift]", "showInterstitial[home]", "showVideo[main]",
				"showNative[1036, 864, 22, 43, main]", "showInterstitial[pause]", "hideNative[]", "showBanner[]",
				"hideBanner[]", "hideIcon[]", "showOffer[1, main]", "showMore[]", "showOfferTask[1]",
				"showInterstitial[pause]", "showInterstitial[success]", "showInterstitial[failed]",
				"showNative[1036, 864, 22, 43, success]", "showInterstitial[success]",
				"showNative[1036, 864, 22, 43, pause]", "showInterstitial[pause]",
				"showNative[1036, 864, 22, 43, failed]", "showInterstitial[failed]", "hideInterstitial[]"),
				TestHost.logs("SDKAgent"));
	}

	/**
	 * Messages are read in the order they were sent, so the i-th message answers the i-th id. Id
	 * 25 is expected to answer 0 even though every has* method of SDKAgent here returns true.
	 */
	@Test
	public void availabilityAnswersCarryTheirOwnId() throws Exception {
		TestHost.start();
		int[] ids = {24, 25, 26, 27, 31, 32};
		for (int id : ids) {
			CallMethod.UnityCall(id);
		}
		List<JSONObject> sent = TestHost.sentToUnity();
		int[] expected = {1, 0, 1, 1, 1, 1};
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], sent.get(i).getInt("ID"));
			assertEquals(expected[i], sent.get(i).getInt("intValue"));
		}
	}

	/**
	 * The reward is queued before start and SDKAgent pays it only once an active-task listener is
	 * set. Because the test calls nothing else in between, it arriving first with 5 means start-up
	 * registers that listener and pays the queue. completeTask reaches the task listener
	 * registered at start, so 7 follows.
	 */
	@Test
	public void taskAndActiveTaskRewardsReachUnity() throws Exception {
		SDKAgent.addActiveTaskReward(5);
		MainActivity activity = TestHost.start().get();
		SDKAgent.completeTask(activity, "follow", 7);
		List<JSONObject> sent = TestHost.sentToUnity();
		assertEquals(2, sent.size());
		assertEquals("{\"ID\":20,\"intValue\":5}", sent.get(0).toString());
		assertEquals("{\"ID\":20,\"intValue\":7}", sent.get(1).toString());
	}

	/**
	 * getNextStartedActivity consumes each recorded start, so each UnityCall(37) is checked
	 * against its own intent.
	 */
	@Test
	public void storePageOpensStoreAppOrWebPage() {
		MainActivity activity = TestHost.start().get();
		CallMethod.UnityCall(37);
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://play.google.com/store/apps/details?id=com.gamoper.fruitsmatch.free", web.getDataString());

		// Registers a launchable activity for the store package; the test expects this alone to
		// switch the same call from the web page to the store app.
		ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Main");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, launcher);
		CallMethod.UnityCall(37);
		Intent app = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity", app.getComponent().getClassName());
		assertEquals("market://details?id=com.gamoper.fruitsmatch.free", app.getDataString());
	}

	/**
	 * Here the dialog is the AlertDialog that SDKAgent.showExit builds, with Exit as its positive
	 * button and No as its negative one.
	 */
	@Test
	public void exitDialogEndsOnExitAndKeepsOnNo() {
		MainActivity activity = TestHost.start().get();
		CallMethod.UnityCall(33);
		clickExitDialog(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		CallMethod.UnityCall(33);
		clickExitDialog(DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	/**
	 * AlertDialog delivers a button's click listener through a handler message, so the main looper
	 * must run before the listener's effect can be asserted.
	 */
	private static void clickExitDialog(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
