// Stand-in for the Facebook SDK's app events logger: events are logged, not sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class AppEventsLogger {
	private static final String TAG = "AppEventsLogger";

	public static AppEventsLogger newLogger(Context context) {
		return new AppEventsLogger();
	}

	public void logSdkEvent(String eventName, Double valueToSum, Bundle parameters) {
		// valueToSum is dropped here; the SDK records it with the event.
		Log.i(TAG, "logSdkEvent " + eventName + " " + parameters);
	}

	public static void activateApp(Context context, String applicationId) {
		Log.i(TAG, "activateApp " + applicationId);
	}

	public static void deactivateApp(Context context) {
		Log.i(TAG, "deactivateApp");
	}

	public static void deactivateApp(Context context, String applicationId) {
		Log.i(TAG, "deactivateApp " + applicationId);
	}
}
