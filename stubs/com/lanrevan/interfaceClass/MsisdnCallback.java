// Stand-in for the LanreVan pay SDK's phone number callback.
package com.lanrevan.interfaceClass;

public interface MsisdnCallback {
	void onComplete(int code, String msisdn);
}
