/*
 * Gives pay platforms empty pay and queryInventory methods to override, plus one listener that
 * receives whatever they report through setListenerCallbakResult.
 */
package com.jaeger.util.sdk.platform.payPlatform;

import android.content.Context;
import android.os.Bundle;

import com.jaeger.util.sdk.SdkObject;
import com.jaeger.util.sdk.SdkResult;

/**
 * Base of the pay platforms. A platform reports a payment through setListenerCallbakResult with
 * code 1.
 */
public abstract class SdkPayPlatform extends SdkObject {
	public interface PayResultListener {
		void onPay(SdkResult result);
	}

	private PayResultListener payResultListener;

	public SdkPayPlatform(Context context) {
		super(context);
	}

	public void pay(Bundle payInfo) {
	}

	public void queryInventory() {
	}

	public void setPayResultListener(PayResultListener listener) {
		// Each call replaces the last listener; null stops the reports.
		payResultListener = listener;
	}

	public void setListenerCallbakResult(int code, boolean isComplete, Bundle resultInfo) {
		// Any other code, or no listener yet, drops the result.
		if (code == 1 && payResultListener != null) {
			payResultListener.onPay(new SdkResult(isComplete, resultInfo));
		}
	}
}
