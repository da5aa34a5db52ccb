// Stand-in for the Facebook SDK's login manager: a login starts the Facebook login screen for
// result; a successful result (access_token, user_id) becomes the current AccessToken and Profile.
package com.facebook.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.Profile;
import com.facebook.internal.LoginAuthorizationType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

public class LoginManager {
	public static final String LOGIN_ACTION = "com.facebook.LOGIN";
	public static final int LOGIN_REQUEST_CODE = 64206;
	private static LoginManager instance;
	private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
	private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

	public static LoginManager getInstance() {
		if (instance == null) {
			instance = new LoginManager();
		}
		return instance;
	}

	public void setDefaultAudience(DefaultAudience defaultAudience) {
		this.defaultAudience = defaultAudience;
	}

	public void setLoginBehavior(LoginBehavior loginBehavior) {
		this.loginBehavior = loginBehavior;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
		callbackManager.registerCallback(LOGIN_REQUEST_CODE, new CallbackManager.ResultAdapter<LoginResult>(callback) {
			@Override
			public void onSuccess(Intent data) {
				AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
						new HashSet<String>(data.getStringArrayListExtra("permissions")));
				AccessToken.setCurrentAccessToken(token);
				// Here the profile is made at once from the user id, whereas the SDK fetches the
				// current profile from the Graph API after login.
				Profile.setCurrentProfile(new Profile(token.getUserId()));
				callback.onSuccess(new LoginResult(token));
			}
		});
	}

	public void logOut() {
		AccessToken.setCurrentAccessToken(null);
		Profile.setCurrentProfile(null);
	}

	public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, LoginAuthorizationType.READ, permissions);
	}

	public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
		// Here the result goes to the fragment's activity, whereas the SDK starts the screen from
		// the fragment and returns the result to it.
		logIn(fragment.getActivity(), LoginAuthorizationType.READ, permissions);
	}

	public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
		logIn(activity, LoginAuthorizationType.PUBLISH, permissions);
	}

	public void logInWithPublishPermissions(Fragment fragment, Collection<String> permissions) {
		logIn(fragment.getActivity(), LoginAuthorizationType.PUBLISH, permissions);
	}

	private void logIn(Activity activity, LoginAuthorizationType type, Collection<String> permissions) {
		Intent intent = new Intent(LOGIN_ACTION);
		intent.putExtra("authorization_type", type.name());
		intent.putStringArrayListExtra("permissions", new ArrayList<String>(permissions));
		intent.putExtra("default_audience", defaultAudience.name());
		intent.putExtra("login_behavior", loginBehavior.name());
		activity.startActivityForResult(intent, LOGIN_REQUEST_CODE);
	}
}
