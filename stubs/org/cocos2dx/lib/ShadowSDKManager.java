// Stand-in for libcocos2dlua's side of SDKManager's native methods: the engine logs each call.
package org.cocos2dx.lib;

import com.jaeger.util.SDKManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(SDKManager.class)
public class ShadowSDKManager {
	@Implementation
	protected static void onLogout() {
		Cocos2dxEngine.receive("onLogout()");
	}

	@Implementation
	protected static void onPayWithConfigStr(String payConfig) {
		Cocos2dxEngine.receive("onPayWithConfigStr(" + payConfig + ")");
	}

	@Implementation
	protected static void onServerInit(int sid) {
		Cocos2dxEngine.receive("onServerInit(" + sid + ")");
	}

	@Implementation
	protected static void loginCallback(String userInfo) {
		Cocos2dxEngine.receive("loginCallback(" + userInfo + ")");
	}

	@Implementation
	protected static void onPay(int sid) {
		Cocos2dxEngine.receive("onPay(" + sid + ")");
	}

	@Implementation
	protected static void initSDKSuccess() {
		Cocos2dxEngine.receive("initSDKSuccess()");
	}
}
