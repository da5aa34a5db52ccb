// Stand-in for libcocos2dlua's side of PushManager's native method: the engine logs the call.
package org.cocos2dx.lib;

import com.jaeger.util.PushManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(PushManager.class)
public class ShadowPushManager {
	@Implementation
	protected void onDestroyAppCallback() {
		Cocos2dxEngine.receive("onDestroyAppCallback()");
	}
}
