/*
 * Stand-in for the Play Games sign-in helper: sign-in services are not rebuilt here. Its client is
 * not connected until beginUserInitiatedSignIn, which signs the player in at once.
 */
package com.common.util;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	private final GoogleApiClient mClient = new GoogleApiClient();
	private GameHelperListener mListener;

	public GameHelper(Activity activity, int clients) {
	}

	public void enableDebugLog(boolean enabled) {
	}

	public void setup(GameHelperListener listener) {
		mListener = listener;
	}

	public GoogleApiClient getApiClient() { return mClient; }

	public void beginUserInitiatedSignIn() {
		Log.i("GameHelper", "signed in");
		mClient.connect();
		mListener.onSignInSucceeded();
	}
}
