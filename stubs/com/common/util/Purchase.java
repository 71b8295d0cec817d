/* Stand-in for the billing helper's purchase record: Google Play billing is not rebuilt here. */
package com.common.util;

public class Purchase {
	private final String mItemType;
	private final String mSku;

	public Purchase(String itemType, String sku) {
		mItemType = itemType;
		mSku = sku;
	}

	public String getItemType() { return mItemType; }
	public String getSku() { return mSku; }

	@Override
	public String toString() { return "Purchase(type:" + mItemType + "): " + mSku; }
}
