// Stand-in for the LanreVan pay SDK's init callback.
package com.lanrevan.interfaceClass;

public interface BlueInitCallback {
	void initComplete(String statusCode, String operator);
}
