// Stand-in for the LanreVan pay SDK's carrier billing order: its pay type, and whether the final
// result is awaited.
package com.lanrevan.data;

import android.app.Activity;

public class Billing extends PayOrder {
	private final int payType;
	private final boolean getResult;

	public Billing(Activity activity, String orderTid, String price, int payType, boolean getResult) {
		super(activity, orderTid, price);
		this.payType = payType;
		this.getResult = getResult;
	}

	public int getPayType() {
		return payType;
	}

	public boolean isGetResult() {
		return getResult;
	}
}
