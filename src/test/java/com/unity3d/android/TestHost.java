/*
 * Builds MainActivity through Robolectric and turns ShadowLog entries back into strings or JSON
 * objects for assertions.
 */
package com.unity3d.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Does the host's part in the tests: starts the launcher activity and reads what reached Unity. */
class TestHost {
	/**
	 * setup() runs create, start and resume, so CallMethod.init from onCreate has run by the time
	 * it returns.
	 */
	static ActivityController<MainActivity> start() {
		return Robolectric.buildActivity(MainActivity.class).setup();
	}

	static List<String> logs(String tag) {
		List<String> lines = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			lines.add(item.msg);
		}
		return lines;
	}

	static List<JSONObject> sentToUnity() throws JSONException {
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (String line : logs("UnityPlayer")) {
			// Every UnityPlayer line is taken to start with the GameManager.OnSDKMessage prefix,
			// which is stripped before the rest is parsed.
			messages.add(new JSONObject(line.substring("GameManager.OnSDKMessage: ".length())));
		}
		return messages;
	}
}
