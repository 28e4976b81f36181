/*
 * Stand-in for the Google Play In-app Billing helper classes (com.rallario.billing.android, a
 * re-packaged copy of Google's IabHelper sample), which no registry serves. Written from its one
 * caller, com.rallario.billing.DoodleBillingHelper; it has only the members that calls, and the
 * listener interfaces that it implements.
 *
 * It talks to no store and answers unpaid: setup succeeds, the inventory holds no purchases, and
 * a purchase flow ends cancelled, without payment. Only a test can make it pay, by calling
 * payNextPurchase(true) before the purchase; nothing in the game calls that. No key is used and
 * no signature is checked.
 */
package com.rallario.billing.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class IabHelper {
	private static final String TAG = "IabHelper";

	/** Response codes of the results this stand-in gives (Play billing's values). */
	static final int RESULT_OK = 0;
	static final int RESULT_USER_CANCELED = 1;

	private static boolean payNextPurchase;

	private boolean setupDone;
	private boolean disposed;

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

	/**
	 * For tests only: true makes the next purchase flow end paid, false withdraws that. The switch
	 * is used up by the purchase flow it pays for, so every later one is unpaid again.
	 */
	public static synchronized void payNextPurchase(boolean pay) {
		payNextPurchase = pay;
	}

	private static synchronized boolean takePayment() {
		boolean pay = payNextPurchase;
		payNextPurchase = false;
		return pay;
	}

	/**
	 * The key is not kept: this stand-in verifies no signature.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		Log.d(TAG, "created for " + context.getClass().getName() + " (stand-in, no billing service)");
	}

	/**
	 * Always succeeds, at once, on the calling thread.
	 */
	public void startSetup(OnIabSetupFinishedListener listener) {
		if (disposed) {
			throw new IllegalStateException("IabHelper was disposed of");
		}
		if (setupDone) {
			throw new IllegalStateException("IabHelper is already set up");
		}
		setupDone = true;
		listener.onIabSetupFinished(new IabResult(RESULT_OK, "Setup successful"));
	}

	/**
	 * Reports, at once, an inventory with no purchases.
	 */
	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		checkSetupDone("queryInventory");
		// The sample queries on a new thread and posts the answer to the UI thread; here the
		// listener runs before this method returns.
		listener.onQueryInventoryFinished(new IabResult(RESULT_OK, "Inventory refresh successful"), new Inventory());
	}

	/**
	 * Ends the purchase at once, on the calling thread: cancelled, with no purchase, unless a test
	 * called payNextPurchase(true), in which case it ends paid with a Purchase of the sku. No
	 * activity is started, so no activity result follows.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		checkSetupDone("launchPurchaseFlow");
		if (takePayment()) {
			Log.d(TAG, "purchase of " + sku + " paid (test)");
			listener.onIabPurchaseFinished(new IabResult(RESULT_OK, "Success"), new Purchase(sku));
		} else {
			Log.d(TAG, "purchase of " + sku + " not paid");
			listener.onIabPurchaseFinished(new IabResult(RESULT_USER_CANCELED, "User canceled"), null);
		}
	}

	/**
	 * Always false: this stand-in starts no activity, so no result is its own.
	 */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	/**
	 * Consumes, at once, a purchase made by this stand-in.
	 */
	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		checkSetupDone("consume");
		Log.d(TAG, "consumed " + purchase.getSku());
		// The sample also consumes on a new thread and reports through a Handler; here the
		// listener runs on the calling thread.
		listener.onConsumeFinished(purchase, new IabResult(RESULT_OK, "Successful consume of sku " + purchase.getSku()));
	}

	public void dispose() {
		setupDone = false;
		disposed = true;
	}

	private void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("IabHelper is not set up, cannot " + operation);
		}
	}
}
