// Stand-in for the AppsFlyer SDK: no server is reached; tracking start and each event are logged.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {
	private static final String TAG = "AppsFlyer";
	private static String appId;

	public static void setAppId(String id) {
		appId = id;
	}

	public static void startTracking(Context context, String devKey) {
		Log.i(TAG, "startTracking " + context.getPackageName() + " appId=" + appId + " devKey=" + devKey);
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i(TAG, "trackEvent " + eventName + " " + eventValues);
	}
}
