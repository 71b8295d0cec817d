package com.unity3d.android;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Does Unity's part: starts the launcher activity, makes the calls in the file named by -Dcalls
 * (one a line: ID, or ID JSON) as GameManager does, and prints what reached Unity and the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void run() throws Exception {
		TestHost.start();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			String[] call = line.trim().split(" ", 2);
			if (call.length == 1 && !call[0].isEmpty()) {
				CallMethod.UnityCall(Integer.parseInt(call[0]));
			} else if (call.length == 2) {
				CallMethod.UnityCall(Integer.parseInt(call[0]), call[1]);
			}
		}
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.matches("UnityPlayer|SDKAgent|IabHelper|GameHelper|Games")) {
				System.out.println(item.tag + ": " + item.msg);
			}
		}
	}
}
