/*
 * Callback receiving a string item id for a completed purchase.
 */
package com.rallario.billing;

public interface Purchasable {
	
	public void onPurchase(String id);
	
}
