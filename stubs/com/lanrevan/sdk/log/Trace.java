// Stand-in for the LanreVan pay SDK's log.
package com.lanrevan.sdk.log;

import android.util.Log;

public class Trace {
	private static final String TAG = "LanreVan";

	public static void i(String message) {
		Log.i(TAG, message);
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}
}
