// Stand-in for the Facebook SDK's entry point: keeps the application context for the other
// stand-ins; no Facebook server is reached.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	private static Context applicationContext;

	public static void sdkInitialize(Context context) {
		applicationContext = context.getApplicationContext();
	}

	public static Context getApplicationContext() {
		// Null before sdkInitialize here; the SDK throws instead.
		return applicationContext;
	}
}
