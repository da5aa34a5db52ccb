// Stand-in for the Facebook SDK's login button: holds the login settings (read permissions by
// default, none asked) and finds the activity it belongs to.
package com.facebook.login.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.widget.Button;

import com.facebook.internal.LoginAuthorizationType;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;

import java.util.ArrayList;
import java.util.List;

public class LoginButton extends Button {
	public static class LoginButtonProperties {
		public DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
		public LoginAuthorizationType authorizationType = LoginAuthorizationType.READ;
		public List<String> permissions = new ArrayList<String>();
		public LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;
	}

	protected LoginButtonProperties properties = new LoginButtonProperties();
	public LoginButton(Context context) {
		super(context);
	}

	public DefaultAudience getDefaultAudience() {
		return properties.defaultAudience;
	}

	public LoginBehavior getLoginBehavior() {
		return properties.loginBehavior;
	}

	// This stand-in is never placed in a fragment.
	public Fragment getFragment() {
		return null;
	}

	protected Activity getActivity() {
		Context context = getContext();
		while (!(context instanceof Activity) && context instanceof ContextWrapper) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		// With no activity found, the cast throws ClassCastException here; the SDK throws
		// FacebookException.
		return (Activity) context;
	}
}
