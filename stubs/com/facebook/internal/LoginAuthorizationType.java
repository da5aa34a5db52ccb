// Stand-in for the Facebook SDK's kinds of login permission.
package com.facebook.internal;

public enum LoginAuthorizationType {
	READ,
	PUBLISH
}
