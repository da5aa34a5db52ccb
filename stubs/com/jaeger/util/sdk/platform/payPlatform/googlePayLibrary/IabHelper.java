// Stand-in for the Google Play billing helper and the store behind it. Setup succeeds; a purchase
// starts the store's purchase screen for result, and only a RESULT_OK with purchase data
// (INAPP_PURCHASE_DATA, INAPP_DATA_SIGNATURE, RESPONSE_CODE) buys. Nothing is owned and nothing
// has a price unless a test's own call (putOwnedPurchase, putSkuDetails) puts it there. The
// async calls report on the main thread.
package com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class IabHelper {
	public static final String PURCHASE_ACTION = "com.android.vending.billing.PURCHASE";
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
	public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	public static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	public static final int IABHELPER_USER_CANCELLED = -1005;
	private static final Map<String, Purchase> ownedPurchases = new HashMap<String, Purchase>();
	private static final Map<String, SkuDetails> storeSkuDetails = new HashMap<String, SkuDetails>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean debugLog;
	private int purchaseRequestCode;
	private OnIabPurchaseFinishedListener purchaseListener;

	/**
	 * The key is ignored and no signature is checked; the sample helper verifies each purchase
	 * with it and fails on a mismatch.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void putOwnedPurchase(Purchase purchase) {
		ownedPurchases.put(purchase.getSku(), purchase);
	}

	public static void putSkuDetails(SkuDetails details) {
		storeSkuDetails.put(details.getSku(), details);
	}

	public void enableDebugLogging(boolean enable) {
		debugLog = enable;
	}

	private void logDebug(String message) {
		if (debugLog) {
			Log.d("IabHelper", message);
		}
	}

	/**
	 * Always reports success; the sample helper binds to the billing service and can report
	 * billing unavailable.
	 */
	public void startSetup(final OnIabSetupFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
			}
		});
	}

	/**
	 * No setup or busy check here; the sample helper throws IllegalStateException before setup
	 * finishes or while another operation runs.
	 */
	public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		logDebug("Launching buy intent for " + sku + ". Request code: " + requestCode);
		purchaseRequestCode = requestCode;
		purchaseListener = listener;
		Intent intent = new Intent(PURCHASE_ACTION);
		intent.putExtra("sku", sku);
		intent.putExtra("developerPayload", extraData);
		activity.startActivityForResult(intent, requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != purchaseRequestCode || purchaseListener == null) {
			return false;
		}
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		// A missing intent gives error 6 here; the sample helper reports its own bad-response
		// code.
		int response = data == null ? BILLING_RESPONSE_RESULT_ERROR : data.getIntExtra("RESPONSE_CODE", BILLING_RESPONSE_RESULT_OK);
		Purchase purchase = null;
		try {
			if (data != null && data.getStringExtra("INAPP_PURCHASE_DATA") != null) {
				purchase = new Purchase(data.getStringExtra("INAPP_PURCHASE_DATA"), data.getStringExtra("INAPP_DATA_SIGNATURE"));
			}
		} catch (JSONException e) {
			response = BILLING_RESPONSE_RESULT_ERROR;
		}
		if (resultCode == Activity.RESULT_OK && response == BILLING_RESPONSE_RESULT_OK && purchase != null) {
			ownedPurchases.put(purchase.getSku(), purchase);
			listener.onIabPurchaseFinished(new IabResult(response, "Success"), purchase);
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onIabPurchaseFinished(new IabResult(response, "Problem purchasing item."), purchase);
		} else {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED, "User canceled."), null);
		}
		return true;
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		queryInventoryAsync(false, null, listener);
	}

	public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus, final QueryInventoryFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Inventory inventory = new Inventory();
				for (Purchase purchase : ownedPurchases.values()) {
					inventory.addPurchase(purchase);
				}
				if (querySkuDetails) {
					// A null moreSkus throws here; the sample helper skips it.
					for (String sku : moreSkus) {
						if (storeSkuDetails.containsKey(sku)) {
							inventory.addSkuDetails(storeSkuDetails.get(sku));
						}
					}
				}
				listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (ownedPurchases.remove(purchase.getSku()) != null) {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
				} else {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Error consuming sku " + purchase.getSku()));
				}
			}
		});
	}

	public void dispose() {
		logDebug("Disposing.");
		purchaseListener = null;
	}
}
