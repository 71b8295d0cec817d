/* Stand-in for the Play services client: Google Play services are not served here. */
package com.google.android.gms.common.api;

public class GoogleApiClient {
	private boolean mConnected;

	public void connect() { mConnected = true; }
	public boolean isConnected() { return mConnected; }
}
