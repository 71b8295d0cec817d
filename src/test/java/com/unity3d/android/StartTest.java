/*
 * Checks that start-up both readies the ad calls and grants a purchase left unconsumed. Before any
 * MainActivity exists, the has* calls are expected to answer false and showOffer to reach no
 * SDKAgent call. After TestHost.start they all answer true, showOffer is forwarded, and the
 * leftover purchase reaches Unity.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.common.util.IabHelper;
import com.crazybuzz.candycrackmania.free.Constant;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1, in a JVM of its own: the start runs CallMethod.init to its end, billing setup included. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void startRunsInitToItsEndAndGrantsLeftoverPurchase() throws Exception {
		// A purchase that this test pays for itself and leaves unconsumed in the store.
		Activity earlier = Robolectric.buildActivity(Activity.class).setup().get();
		// The helper's owned map is static, so this unconsumed coin525 purchase is still there
		// when start-up queries a new helper's inventory.
		IabHelper earlierHelper = new IabHelper(earlier, "");
		earlierHelper.launchPurchaseFlow(earlier, Constant.SKUArray[1], 1, (result, info) -> {});
		// Handing in RESULT_OK with the same request code, 1, is what marks the purchase paid.
		earlierHelper.handleActivityResult(1, Activity.RESULT_OK, null);

		assertFalse(CallMethod.hasBanner("main") || CallMethod.hasInterstitialGift("gift") || CallMethod.hasNative("main")
				|| CallMethod.hasVideo("main") || CallMethod.hasOffer(1, true) || CallMethod.hasOffer(1, true, "g")
				|| CallMethod.hasMore());
		CallMethod.showOffer(1, "main");
		assertFalse(TestHost.logs("SDKAgent").contains("showOffer[1, main]"));

		TestHost.start();

		assertTrue(CallMethod.hasBanner("main") && CallMethod.hasInterstitialGift("gift") && CallMethod.hasNative("main")
				&& CallMethod.hasVideo("main") && CallMethod.hasOffer(1, true) && CallMethod.hasOffer(1, true, "g")
				&& CallMethod.hasMore());
		CallMethod.showOffer(1, "main");
		assertTrue(TestHost.logs("SDKAgent").contains("showOffer[1, main]"));
		List<JSONObject> sent = TestHost.sentToUnity();
		// The single ID 40 message is the leftover purchase granted during start-up.
		assertEquals(1, sent.size());
		assertEquals(40, sent.get(0).getInt("ID"));
		assertEquals(Constant.SKUArray[1], sent.get(0).getString("stringValue"));
	}
}
