// Stand-in for the LanreVan pay SDK's UI helper: runs the SDK's dialog and query tasks, holds the
// shared loading dialog and the waits between status queries (ms).
package com.lanrevan.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.lanrevan.interfaceClass.MsisdnCallback;
import com.lanrevan.pay.IPayCallback;
import com.lanrevan.sdk.exception.SdkException;

public class UiHelper {
	public static int[] retryDelays = {2000, 2000, 3000, 3000, 5000, 5000, 5000};
	static AlertDialog loadingDialog;
	static TextView loadingText;
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	static int getResourceId(Context context, String type, String name) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static void showLoading(Activity activity, CharSequence message, CharSequence title) {
		activity.runOnUiThread(new LoadingDialogTask(activity, message, title));
	}

	public static void dismissLoading() {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
			}
		});
	}

	static void showToast(final Context context, final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	static void askPhoneNumber(Context context, CharSequence message, MsisdnCallback callback) {
		mainHandler.post(new PhoneInputDialogTask(context, message, callback));
	}

	// The billing server stand-in keeps no phone numbers, so none is ever found by IMSI.
	static String queryMsisdn(String imsi) throws SdkException {
		return null;
	}

	static int parseCode(String code, int defaultCode) {
		try {
			return Integer.parseInt(code);
		} catch (NumberFormatException e) {
			return defaultCode;
		}
	}

	// Polls the transaction's status on a thread of its own.
	public static void queryPayStatus(IPayCallback callback, String transactionId, Activity activity, int[] intervals) {
		new Thread(new PayQueryTask(callback, transactionId, activity, intervals)).start();
	}
}
