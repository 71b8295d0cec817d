/* Stand-in for the billing helper's inventory: Google Play billing is not rebuilt here. */
package com.common.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> mPurchases;

	Inventory(Map<String, Purchase> purchases) {
		mPurchases = new HashMap<String, Purchase>(purchases);
	}

	public Purchase getPurchase(String sku) { return mPurchases.get(sku); }
}
