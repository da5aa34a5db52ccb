// Stand-in for the LanreVan pay SDK's client: init reads the SIM operator (MCC and MNC) and
// reports SUCCESS with it, or EXCEPTION when the device has none. The product id and signing key
// are placeholders.
package com.lanrevan.pay;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.lanrevan.data.ResultCode;
import com.lanrevan.interfaceClass.BlueInitCallback;

public class Client {
	public static class DcbInfo {
		public String serviceNumber = "";
	}

	public static String m_iIMSI;
	public static int m_iOperatorId;
	public static DcbInfo m_DcbInfo = new DcbInfo();
	private static String operator = "";
	private static String msNum;

	public static void init(Activity activity, BlueInitCallback callback) {
		TelephonyManager telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		operator = telephonyManager.getSimOperator();
		m_iOperatorId = operator.isEmpty() ? 0 : Integer.parseInt(operator);
		callback.initComplete(String.valueOf(operator.isEmpty() ? ResultCode.EXCEPTION : ResultCode.SUCCESS), operator);
	}

	public static String getOperator() {
		return operator;
	}

	public static String getProductId() {
		return "YOUR_LANREVAN_PRODUCT_ID";
	}

	public static String getEncrypt() {
		return "YOUR_LANREVAN_APP_KEY";
	}

	public static void setMsNum(String msisdn) {
		msNum = msisdn;
	}
}
