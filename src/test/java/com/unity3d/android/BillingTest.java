/*
 * Drives purchase, leaderboard and destroy through UnityCall and the activity lifecycle.
 * ShadowActivity.receiveResult delivers purchase results into MainActivity.onActivityResult, which
 * passes them on to GoogleIab.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/** Jobs 6, 7 and 10: purchase, leaderboard and shut-down through the activity and GoogleIab. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	private static final String SKU = "com.crazybuzz.candycrackmania.coin525";

	@Test
	public void onlyPaidPurchaseIsConsumedAndGranted() throws Exception {
		ShadowActivity activity = shadowOf(TestHost.start().get());
		CallMethod.UnityCall(39, "{\"ID\":\"39\",\"stringValue\":\"" + SKU + "\"}");
		// A cancelled result leaves the purchase unpaid, so nothing is granted and Unity gets no
		// message.
		ShadowActivity.IntentForResult cancelled = activity.getNextStartedActivityForResult();
		activity.receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
		assertEquals(Collections.emptyList(), TestHost.sentToUnity());

		CallMethod.UnityCall(39, "{\"ID\":\"39\",\"stringValue\":\"" + SKU + "\"}");
		ShadowActivity.IntentForResult paid = activity.getNextStartedActivityForResult();
		// The request code the purchase flow is expected to use; results under any other code are
		// ignored by the helper.
		assertEquals(10086, paid.requestCode);
		// The paid result should produce exactly one message to Unity: ID 40 naming the SKU.
		activity.receiveResult(paid.intent, Activity.RESULT_OK, null);
		List<JSONObject> sent = TestHost.sentToUnity();
		assertEquals(1, sent.size());
		assertEquals(40, sent.get(0).getInt("ID"));
		assertEquals(SKU, sent.get(0).getString("stringValue"));

		// Without an ID in the payload, no purchase screen is expected to open.
		CallMethod.UnityCall(39, "{\"stringValue\":\"" + SKU + "\"}");
		assertNull(activity.getNextStartedActivityForResult());
	}

	@Test
	public void leaderboardSignsInFirstAndScoresOnlyWhenSignedIn() {
		ShadowActivity activity = shadowOf(TestHost.start().get());
		// Scoring before sign-in is expected to make no submitScore call.
		CallMethod.UnityCall(41, "{\"ID\":\"41\",\"intValue\":12}");
		assertEquals(Collections.emptyList(), TestHost.logs("Games"));

		// The first call is expected only to sign in, since GameHelper's client connects in
		// beginUserInitiatedSignIn; the second call, now connected, opens the leaderboard.
		CallMethod.UnityCall(38);
		assertNull(activity.getNextStartedActivityForResult());
		CallMethod.UnityCall(38);
		ShadowActivity.IntentForResult board = activity.getNextStartedActivityForResult();
		assertEquals("placeholder-leaderboard", board.intent.getStringExtra("leaderboardId"));

		CallMethod.UnityCall(41, "{\"ID\":\"41\",\"intValue\":12}");
		assertEquals(Collections.singletonList("submitScore placeholder-leaderboard 12"), TestHost.logs("Games"));
	}

	@Test
	public void destroyDisposesBillingHelper() {
		// Destroying runs MainActivity.onDestroy, which calls GoogleIab.onDestory; the helper's
		// "disposed" log line shows the dispose happened.
		ActivityController<MainActivity> controller = TestHost.start();
		controller.destroy();
		assertTrue(TestHost.logs("IabHelper").contains("disposed"));
	}
}
