// Stand-in for the Google Play billing helper's inventory: owned purchases and item details.
package com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
	private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();
	private final Map<String, SkuDetails> skuDetails = new HashMap<String, SkuDetails>();

	public Purchase getPurchase(String sku) {
		return purchases.get(sku);
	}

	public SkuDetails getSkuDetails(String sku) {
		return skuDetails.get(sku);
	}

	void addPurchase(Purchase purchase) {
		purchases.put(purchase.getSku(), purchase);
	}

	void addSkuDetails(SkuDetails details) {
		skuDetails.put(details.getSku(), details);
	}

	@Override
	public String toString() {
		return "Inventory: " + purchases.keySet() + " " + skuDetails.keySet();
	}
}
