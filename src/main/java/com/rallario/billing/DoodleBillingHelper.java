/*
 * Connects an Android activity to an in-app billing helper, selling the consumable items in items
 * and reporting each grant to a PurchaseListener by index. The activity drives the order: onCreate
 * restores saved counters and starts setup, onActivityResult forwards results, onPause saves and
 * onDestroy disposes. After setup succeeds the inventory is queried and any listed item still
 * owned is consumed. A purchase request is posted to a Handler, launched, and consumed on success;
 * only a successful consume grants the item. This object is the listener for every asynchronous
 * step.
 */
package com.rallario.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.rallario.billing.android.IabHelper;
import com.rallario.billing.android.IabResult;
import com.rallario.billing.android.Inventory;
import com.rallario.billing.android.Purchase;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class DoodleBillingHelper implements
		IabHelper.OnIabSetupFinishedListener,
		IabHelper.QueryInventoryFinishedListener,
		IabHelper.OnIabPurchaseFinishedListener,
		IabHelper.OnConsumeFinishedListener {
	
	/**
	 * Public key handed to IabHelper when billing is created.
	 */
	private static final String base64PublicKey = "YOUR_BASE64_PUBLIC_KEY";
	/**
	 * Prefix of the two preference keys: suffix #a holds the count and #b the ad-free flag.
	 */
	private static final String SERIAL = "RANDOMISOKITHINK";
	/**
	 * Request code passed with each purchase flow launch.
	 */
	private static final int PURCHASE_REQUEST = 181818; 
	
	private IabHelper mHelper;
	private Activity mActivity;
	private PurchaseListener mPurchase;
	
	/**
	 * Item ids in index order; purchase takes this index and onPurchased reports it, so index 2 is
	 * coin_9_99.
	 */
	private String[] items = new String[] {
		"coin_1_99",
		"coin_4_99",
		"coin_9_99",
		"coin_19_99",
		"coin_49_99",
		"coin_99_99",
	};
	
	private static final int MSG_PURCHASE = 10;
	
	/**
	 * Starts true and is then set from the setup result; while false, purchase requests only show
	 * a toast.
	 */
	private boolean supportBilling = true;

	/**
	 * Restored from preferences by readPurchaseState and written back by savePurchaseState.
	 */
	private final AtomicInteger							hyperCount = new AtomicInteger();
	private final AtomicBoolean		adFree = new AtomicBoolean();
	
	// purchases are launched from the handler's thread
	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
        // Runs on the thread whose looper created this handler, so purchases posted from any
        // thread launch there.
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
             case MSG_PURCHASE:
             	_purchase(msg.arg1);
                break;
            }
        }
    };


	public DoodleBillingHelper(Activity activity, PurchaseListener listener) {
		this.mActivity = activity;
		this.mPurchase = listener;
	}
	
	/**
	 * Must run before onActivityResult or purchase, since both use mHelper, which is only created
	 * here.
	 */
	public void onCreate() {
		readPurchaseState();
		createBilling();
	}

	public void onPause () {
		savePurchaseState();
	}

	public void onDestroy() {
		disposeBilling();
	}
	
	/**
	 * Returns what the helper reports; mHelper is null before onCreate and after onDestroy.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return mHelper.handleActivityResult(requestCode, resultCode, data);
	}
	
	public boolean isBillingSupported() {
		return supportBilling;
	}
	
	private void createBilling() {
		mHelper = new IabHelper(mActivity, base64PublicKey);
		mHelper.startSetup(this);
	}
	
	private void disposeBilling() {
		// Clearing mHelper makes a second call do nothing.
		if (mHelper != null) {
			mHelper.dispose();
			mHelper = null;
		}
	}

	@Override
	public void onIabSetupFinished(IabResult result) {
		// Only a successful setup queries the inventory; an exception from the query is swallowed.
		if (result.isSuccess()) {
			supportBilling = true;
			try {
				mHelper.queryInventoryAsync(this);
			} catch (Exception e) {
				//no-op
			}
		} else {
			supportBilling = false;
		}
	}

	@Override
	public void onQueryInventoryFinished(IabResult result, Inventory inv) {
		// Consumes each listed item still owned, so one left unconsumed earlier is granted through
		// onConsumeFinished now.
		if (result.isSuccess()) {
			// remove not consumed items
			for (String id : items) {
				if (inv.hasPurchase(id)) {
					try {
						mHelper.consumeAsync(inv.getPurchase(id), this);
					} catch (Exception e) {
						//no-op
					}
				}
			}
		}
	}

	@Override
	public void onIabPurchaseFinished(IabResult result, Purchase info) {
		if (result.isSuccess()) {
			// consume it for next time
			try {
				// The grant waits for this consume to succeed in onConsumeFinished.
				mHelper.consumeAsync(info, this);
			} catch (Exception e) {
				//no-op
			}
		}
	}
	
	@Override
	public void onConsumeFinished(Purchase purchase, IabResult result) {
		if (result.isSuccess()) {
			String id = purchase.getSku();
			// grant
			int len = items.length;
			int index = -1;
			for (int i=0; i<len; i++) {
				if (items[i].equals(id)) {
					index = i;
					break;
				}
			}
			
			if (index != -1) {
				mPurchase.onPurchased(index);
				Log.d("TH", "Purchase successful. " + id);
				Toast.makeText(mActivity, "Purchase successful.", Toast.LENGTH_LONG).show();
			}
		}
	}	
	
	/**
	 * Missing keys default to 0 and false. A positive stored count is added to the current
	 * counter, so a stored 3 on a fresh counter gives 3.
	 */
	private void readPurchaseState() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
		int hyperCount = prefs.getInt(SERIAL + "#a", 0);
		boolean adFree = prefs.getBoolean(SERIAL + "#b", false);
		
		if (hyperCount > 0) {
			this.hyperCount.addAndGet(hyperCount);
		}
		
		if (adFree) {
			this.adFree.set(true);
		}
	}

	/**
	 * Zero or false removes the key instead of storing it, so it reads back as the default; commit
	 * writes synchronously.
	 */
	private void savePurchaseState () {
		int hyperCount = this.hyperCount.get();
		boolean adFree = this.adFree.get();
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mActivity);
		SharedPreferences.Editor editor = prefs.edit();
		if (hyperCount > 0) {
			editor.putInt(SERIAL + "#a", hyperCount);
		} else {
			editor.remove(SERIAL + "#a");
		}
		
		if (adFree) {
			editor.putBoolean(SERIAL + "#b", adFree);
		} else {
			editor.remove(SERIAL + "#b");
		}
		editor.commit();
	}
	
	/**
	 * Posts the index instead of launching directly, so the flow starts on the handler's thread.
	 */
	public void purchase(int id) {
		Log.d("TH", "purchase item " + id);
		Message msg = mHandler.obtainMessage(MSG_PURCHASE);
		msg.arg1 = id;
		mHandler.sendMessage(msg);
	}
	
	private void _purchase(int id) {
		if (supportBilling) {
			try {
				// An index outside items throws inside this try and ends in the interrupted toast.
				Log.d("TH", "launcherpurchaseFlow" + items[id]);
				mHelper.launchPurchaseFlow(mActivity, items[id], PURCHASE_REQUEST, this);
			} catch (Exception e) {
				// something wrong
				Toast.makeText(mActivity, "Purchase interrupted. If money charged, reopen the game.", Toast.LENGTH_LONG).show();
			}
		} else {
			// not supported
			Toast.makeText(mActivity, "Purchase not supported.", Toast.LENGTH_SHORT).show();
		}
	}
	
}
