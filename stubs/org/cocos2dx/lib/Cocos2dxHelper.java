// Stand-in for the Cocos2d-x helper: keeps bool settings in the app's SharedPreferences.
package org.cocos2dx.lib;

import android.content.Context;
import android.content.SharedPreferences;

public class Cocos2dxHelper {
	private static SharedPreferences preferences() {
		return Cocos2dxActivity.getContext().getSharedPreferences("Cocos2dxPrefsFile", Context.MODE_PRIVATE);
	}

	public static boolean getBoolForKey(String key, boolean defaultValue) {
		return preferences().getBoolean(key, defaultValue);
	}

	public static void setBoolForKey(String key, boolean value) {
		preferences().edit().putBoolean(key, value).apply();
	}
}
