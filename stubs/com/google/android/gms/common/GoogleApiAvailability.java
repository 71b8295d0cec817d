/*
 * Stand-in for Play services' availability check: Google Play services are not served here. It
 * answers 0 when the com.google.android.gms package is installed, else 1 (missing).
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() { return INSTANCE; }

	public int isGooglePlayServicesAvailable(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
			return 0;
		} catch (PackageManager.NameNotFoundException e) {
			return 1;
		}
	}

	/** 1 missing, 2 update required and 3 disabled are errors the user can resolve. */
	public boolean isUserResolvableError(int code) { return code >= 1 && code <= 3; }

	public Dialog getErrorDialog(Activity activity, int code, int requestCode) {
		return new AlertDialog.Builder(activity).setMessage("Google Play services error " + code).create();
	}
}
