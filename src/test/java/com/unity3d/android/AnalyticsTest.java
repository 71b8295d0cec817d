/*
 * Sends analytics calls with JSON payloads and checks what reaches SDKAgent and what Umeng logs
 * under MobclickAgent. With Umeng logging switched on, an empty MobclickAgent log after the valid
 * calls is the passing sign.
 */
package com.unity3d.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.umeng.commonsdk.UMConfigure;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Job 5: analytics through the ad SDK and the real Umeng package, which warns of what it refuses. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private static final String BEFORE_START = "finishLevel(or failLevel) called before startLevel";

	@Test
	public void analyticsReachUmengAndBadPayloadsAreDropped() {
		UMConfigure.setLogEnabled(true);
		TestHost.start();
		ShadowLog.clear();
		// Id 23 is expected to pass intValue straight to SDKAgent.setLevel.
		CallMethod.UnityCall(23, "{\"intValue\":7}");
		assertEquals(Collections.singletonList("setLevel[7]"), TestHost.logs("SDKAgent"));

		CallMethod.UnityCall(28, "{\"intValue\":3}");
		CallMethod.UnityCall(30, "{\"intValue\":3}");
		CallMethod.UnityCall(34, "{\"ID\":\"hammer\",\"number\":1,\"price\":20}");
		CallMethod.UnityCall(35, "{\"ID\":\"hammer\",\"number\":2,\"price\":20}");
		CallMethod.UnityCall(43, "{\"ID\":\"43\",\"coinCount\":100,\"productID\":\"\",\"source\":1,\"payMoney\":0.99}");
		CallMethod.UnityCall(43, "{\"ID\":\"43\",\"coinCount\":525,\"productID\":\"coin525\",\"source\":1,\"payMoney\":4.99}");
		assertEquals(Collections.emptyList(), TestHost.logs("MobclickAgent"));

		// Payloads missing intValue or ID are expected to stop at their JSONException, logged
		// under SDK_30, and make no Umeng call.
		CallMethod.UnityCall(29, "{}");
		CallMethod.UnityCall(43, "{\"coinCount\":100,\"productID\":\"\",\"source\":1,\"payMoney\":0.99}");
		assertEquals(Collections.emptyList(), TestHost.logs("MobclickAgent"));
		assertTrue(TestHost.logs("SDK_30").containsAll(Arrays.asList("org.json.JSONException: No value for intValue",
				"org.json.JSONException: No value for ID")));

		// Level 3 drew no warning after id 28, but level 4 had no id 28 call first, so finishing
		// it gives the before-start warning.
		CallMethod.UnityCall(30, "{\"intValue\":4}");
		assertEquals(Collections.singletonList(BEFORE_START), TestHost.logs("MobclickAgent"));
	}
}
