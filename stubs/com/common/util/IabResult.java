/* Stand-in for the billing helper's result: Google Play billing is not rebuilt here. */
package com.common.util;

public class IabResult {
	private final int mResponse;
	private final String mMessage;

	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public String getMessage() { return mMessage; }
	public boolean isSuccess() { return mResponse == 0; }
	public boolean isFailure() { return !isSuccess(); }

	@Override
	public String toString() { return "IabResult: " + mMessage + " (response " + mResponse + ")"; }
}
