// Stand-in for the Facebook SDK's ways of logging in.
package com.facebook.login;

public enum LoginBehavior {
	NATIVE_WITH_FALLBACK,
	WEB_ONLY
}
