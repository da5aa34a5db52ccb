// Stand-in for the Google Play billing helper's purchase: the store's purchase JSON and signature.
package com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	private final String originalJson;
	private final String signature;
	private final String orderId;
	private final String sku;

	/**
	 * Only orderId and productId are read; the sample also reads state, time, payload and token.
	 */
	public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
		JSONObject json = new JSONObject(jsonPurchaseInfo);
		this.originalJson = jsonPurchaseInfo;
		this.signature = signature;
		this.orderId = json.optString("orderId");
		this.sku = json.getString("productId");
	}

	public String getOrderId() {
		return orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getOriginalJson() {
		return originalJson;
	}

	public String getSignature() {
		return signature;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + originalJson;
	}
}
