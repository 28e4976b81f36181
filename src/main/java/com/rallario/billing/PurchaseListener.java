/*
 * Callback receiving the index into the billing helper's item list for each grant.
 */
package com.rallario.billing;

public interface PurchaseListener {
	
	public void onPurchased(int id);
	
}
