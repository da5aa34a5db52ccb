/*
 * Forwards analytics to AppsFlyer: setAppID and startTracking configure it, and trackEvent turns
 * one JSON string into an event name plus a map of values.
 */
package com.jaeger.sdk;

import com.appsflyer.AppsFlyerLib;
import com.jaeger.sanguo.google.SanGuoGame;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around AppsFlyer. trackEvent takes {"eventName":…}, and every other key of that
 * JSON becomes an event value.
 */
public class EventTracker {

	public static void setAppID(String appId) {
		AppsFlyerLib.setAppId(appId);
	}

	public static void startTracking(String devKey) {
		AppsFlyerLib.startTracking(SanGuoGame.getContext(), devKey);
	}

	public static void trackEvent(String eventJson) {
		try {
			JSONObject json = new JSONObject(eventJson);
			// getString throws when eventName is missing, so such JSON, like malformed JSON, only
			// prints a stack trace and sends nothing.
			String eventName = json.getString("eventName");
			Map<String, Object> eventValues = new HashMap<String, Object>();
			Iterator<String> keys = json.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				if (!key.equals("eventName")) {
					// json.get keeps each value's JSON type, so numbers stay numbers in the map.
					eventValues.put(key, json.get(key));
				}
			}
			AppsFlyerLib.trackEvent(SanGuoGame.getContext(), eventName, eventValues);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
