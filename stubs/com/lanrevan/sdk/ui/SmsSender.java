// Stand-in for the LanreVan pay SDK's SMS sender: sends through the device's SmsManager.
package com.lanrevan.sdk.ui;

import android.content.Context;
import android.telephony.SmsManager;

class SmsSender {
	static void send(Context context, String number, String content) {
		SmsManager.getDefault().sendTextMessage(number, null, content, null, null);
	}
}
