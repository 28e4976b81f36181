/*
 * Stand-in for the Google Play In-app Billing helper classes (com.rallario.billing.android, a
 * re-packaged copy of Google's IabHelper sample), which no registry serves: the inventory of
 * owned items that IabHelper.queryInventoryAsync reports. The stand-in talks to no store, so the
 * inventory holds no purchases.
 */
package com.rallario.billing.android;

public class Inventory {

	Inventory() {
	}

	public boolean hasPurchase(String sku) {
		return false;
	}

	/**
	 * @return null: there are no purchases.
	 */
	public Purchase getPurchase(String sku) {
		return null;
	}
}
