// Stand-in for the LanreVan pay SDK's manager of carrier billing results; the billing server
// stand-in keeps no paid prices, so an order's own price stands.
package com.lanrevan.core.pay;

import com.lanrevan.data.PayOrder;

public class BlueManager {
	public interface ExecuteCallback {
		void onResult(int what, int code, int arg, PayOrder order);
	}

	public static ExecuteCallback mExecuteCallback;

	public static String getPaidPrice(String orderTid, String price) {
		return price;
	}
}
