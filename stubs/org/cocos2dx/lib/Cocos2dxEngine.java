// Stand-in for the game's native engine (libcocos2dlua): every call that reaches it is logged under
// one tag, with the thread it came on. googleSkus is what the engine answers for getGoogleSkus.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxEngine {
	public static final String TAG = "cocos2dlua";
	public static String googleSkus = "[]";

	public static void receive(String call) {
		Log.i(TAG, call + " on " + Thread.currentThread().getName());
	}
}
