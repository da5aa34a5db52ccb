// Stand-in for the LanreVan pay SDK's order: the activity that pays, its transaction and price.
package com.lanrevan.data;

import android.app.Activity;

public class PayOrder {
	public String desc;
	private final Activity activity;
	private final String orderTid;
	private String price;

	public PayOrder(Activity activity, String orderTid, String price) {
		this.activity = activity;
		this.orderTid = orderTid;
		this.price = price;
	}

	public Activity getActivity() {
		return activity;
	}

	public String getOrderTID() {
		return orderTid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
