// Stand-in for the Chartboost ad SDK: no ad server is reached and no ad shows, so each call is only
// logged and Back is never used by an ad.
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {
	private static final String TAG = "Chartboost";
	private static ChartboostDelegate delegate;

	public static void startWithAppId(Activity activity, String appId, String appSignature) {
		Log.i(TAG, "startWithAppId " + appId);
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate) {
		// The delegate is stored but never called back, whereas the SDK reports ad events to it.
		delegate = chartboostDelegate;
		Log.i(TAG, "setDelegate " + (delegate != null));
	}

	public static void onCreate(Activity activity) {
		Log.i(TAG, "onCreate");
	}

	public static void onStart(Activity activity) {
		Log.i(TAG, "onStart");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public static boolean onBackPressed() {
		Log.i(TAG, "onBackPressed");
		return false;
	}

	public static void didPassAgeGate(boolean pass) {
		Log.i(TAG, "didPassAgeGate " + pass);
	}
}
