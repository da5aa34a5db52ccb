// Stand-in for libcocos2dlua's side of GooglePayPlatform's native methods: the engine logs the
// price list it gets and answers getGoogleSkus with the SKUs it was given.
package org.cocos2dx.lib;

import com.jaeger.util.sdk.platform.payPlatform.GooglePayPlatform;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GooglePayPlatform.class)
public class ShadowGooglePayPlatform {
	@Implementation
	protected static void getGooglePriceJsonCallBack(String priceJson) {
		Cocos2dxEngine.receive("getGooglePriceJsonCallBack(" + priceJson + ")");
	}

	@Implementation
	protected static String getGoogleSkus() {
		return Cocos2dxEngine.googleSkus;
	}
}
