// Stand-in for libcocos2dlua's side of ShareSdkManager's native method: the engine logs the call.
package org.cocos2dx.lib;

import com.jaeger.util.ShareSdkManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(ShareSdkManager.class)
public class ShadowShareSdkManager {
	@Implementation
	protected static void onShareSuccess(String dataStr) {
		Cocos2dxEngine.receive("onShareSuccess(" + dataStr + ")");
	}
}
