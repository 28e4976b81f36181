/*
 * Stand-in for the Google Play In-app Billing helper classes (com.rallario.billing.android, a
 * re-packaged copy of Google's IabHelper sample), which no registry serves: a purchased item.
 * Only IabHelper makes one, and only for a purchase flow that a test told it to pay. Not to be
 * confused with the game's own cymelin.thandroid.floor.Purchase, which grants the coins.
 */
package com.rallario.billing.android;

public class Purchase {
	private final String sku;

	Purchase(String sku) {
		this.sku = sku;
	}

	public String getSku() {
		return sku;
	}

	@Override
	public String toString() {
		return "Purchase: " + sku;
	}
}
