// Stand-in for the Google Play billing helper's item details: the SKU and its price.
package com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary;

public class SkuDetails {
	private final String sku;
	private final String price;

	public SkuDetails(String sku, String price) {
		this.sku = sku;
		this.price = price;
	}

	public String getSku() {
		return sku;
	}

	public String getPrice() {
		return price;
	}
}
