/* Stand-in for the Play Games sign-in listener: sign-in services are not rebuilt here. */
package com.common.util;

public interface GameHelperListener {
	void onSignInFailed();

	void onSignInSucceeded();
}
