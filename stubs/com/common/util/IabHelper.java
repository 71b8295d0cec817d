/*
 * Stand-in for the Google Play billing helper: billing services are not rebuilt here. The store
 * answers unpaid: a purchase is paid only when the purchase screen's result is RESULT_OK, which
 * only a test's own call hands in. Owned purchases are the store's, kept across helpers until
 * consumed.
 */
package com.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class IabHelper {
	private static final Map<String, Purchase> sOwned = new HashMap<String, Purchase>();

	private int mRequestCode;
	private String mPurchaseSku;
	private OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public static class IabAsyncInProgressException extends Exception {
	}

	public IabHelper(Context context, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enabled) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Answers success at once; Google's helper binds to the billing service and reports later.
		listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
		listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), new Inventory(sOwned));
	}

	/** Starts the purchase screen; its result is settled by handleActivityResult. */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener)
			throws IabAsyncInProgressException {
		Log.i("IabHelper", "purchase screen for " + sku);
		mRequestCode = requestCode;
		mPurchaseSku = sku;
		mPurchaseListener = listener;
		// Starts a plain intent; Google's helper starts Play's purchase screen through an
		// IntentSender.
		act.startActivityForResult(new Intent("com.common.util.PURCHASE").putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != mRequestCode || mPurchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		// RESULT_OK alone counts as paid here, even with null data; Google's helper reports null
		// data as an error.
		if (resultCode == Activity.RESULT_OK) {
			Purchase purchase = new Purchase("inapp", mPurchaseSku);
			sOwned.put(mPurchaseSku, purchase);
			listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(1, "Not paid: result " + resultCode), null);
		}
		return true;
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) throws IabAsyncInProgressException {
		boolean owned = sOwned.remove(purchase.getSku()) != null;
		listener.onConsumeFinished(purchase, new IabResult(owned ? 0 : 8, owned ? "Consumed" : "Item not owned"));
	}

	public void dispose() throws IabAsyncInProgressException {
		Log.i("IabHelper", "disposed");
		mPurchaseListener = null;
	}
}
