/*
 * Gives sign-in platforms empty login, logout and changeAccount methods to override, and two
 * listeners: one for init and one for both login and logout. Subclasses report through
 * setListenerCallbakResult, which wraps the flag and Bundle into an SdkResult and sends it to the
 * listener that its code selects.
 */
package com.jaeger.util.sdk.platform.signInPlatform;

import android.content.Context;
import android.os.Bundle;

import com.jaeger.util.sdk.SdkObject;
import com.jaeger.util.sdk.SdkResult;

/**
 * Base of the sign-in platforms. A platform reports through setListenerCallbakResult: code 1 is
 * init, 2 is login and 3 is logout.
 */
public abstract class SdkSignInPlatform extends SdkObject {
	public interface LoginResultListener {
		void onLogin(SdkResult result);

		void onLogout(SdkResult result);
	}

	private CommonResultListener initResultListener;
	private LoginResultListener loginResultListener;

	public SdkSignInPlatform(Context context) {
		super(context);
	}

	public void login() {
	}

	public void logout() {
	}

	public void changeAccount() {
	}

	// No sign-in here shows a progress view of its own, so there is none to turn off.
	public void isShowProgress(boolean isShowProgress) {
	}

	public void setInitResultListener(CommonResultListener listener) {
		initResultListener = listener;
	}

	public void setLoginResultListener(LoginResultListener listener) {
		// One listener takes both codes 2 and 3, so setting it turns on login and logout reports
		// together; a later call replaces it.
		loginResultListener = listener;
	}

	// A result with no listener set for its code is dropped.
	public void setListenerCallbakResult(int code, boolean isComplete, Bundle resultInfo) {
		SdkResult result = new SdkResult(isComplete, resultInfo);
		if (code == 1 && initResultListener != null) {
			initResultListener.onComplete(result);
		} else if (code == 2 && loginResultListener != null) {
			loginResultListener.onLogin(result);
		} else if (code == 3 && loginResultListener != null) {
			loginResultListener.onLogout(result);
		}
	}
}
