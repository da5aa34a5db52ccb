// Stand-in for the LanreVan pay SDK's error.
package com.lanrevan.sdk.exception;

public class SdkException extends Exception {
	public SdkException(String message, Throwable cause) {
		super(message, cause);
	}
}
