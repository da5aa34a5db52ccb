// Stand-in for the LanreVan pay SDK: a cash card payment shows loading and polls the billing
// server for the order's status with the SDK's PayQueryTask.
package com.lanrevan.pay;

import android.app.Activity;

import com.lanrevan.sdk.log.Trace;
import com.lanrevan.sdk.ui.UiHelper;

public class LanreVan {
	private static LanreVan instance;

	public static LanreVan getInstance() {
		if (instance == null) {
			instance = new LanreVan();
		}
		return instance;
	}

	public void payByCashcard(Activity activity, String customId, String orderId, String propsName, String publisher, String partnerId, String cardInfo, IPayCallback callback) {
		Trace.i("payByCashcard customId=" + customId + " orderId=" + orderId + " props=" + propsName + " publisher=" + publisher);
		UiHelper.showLoading(activity, "", "Loading");
		UiHelper.queryPayStatus(callback, orderId, activity, new int[0]);
	}
}
