/*
 * Wraps the Facebook SDK login flow behind the SdkSignInPlatform interface. facebookInit creates a
 * facebookLoginButton and a CallbackManager and registers one LoginResult callback with the
 * LoginManager; it must run before login, logout or changeAccount, which all go through that
 * button. Login results come back through onActivityResult, which forwards to the CallbackManager,
 * and every success, cancel or error ends in loginCallBack. The accessToken field is shared state:
 * getAccessInfo refreshes it, and facebookSignIn reads it to tag its app event.
 */
package com.jaeger.util.sdk.platform.signInPlatform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.internal.LoginAuthorizationType;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.jaeger.sanguo.google.R;
import com.jaeger.util.SDKManager;
import com.jaeger.util.ShareSdkManager;

/**
 * Signs in through a subclassed LoginButton and reports each outcome through
 * setListenerCallbakResult with code 2 and a "user_id" bundle entry; init is reported with code 1
 * and logout with code 3.
 */
public class FacebookSignInPlatform extends SdkSignInPlatform {
    /**
     * Cached copy of the current token, refreshed only by getAccessInfo; facebookSignIn reads it,
     * so its logging flag reflects the last refresh rather than a fresh lookup.
     */
    AccessToken accessToken;
    private LoginManager loginManager;
    /**
     * Null unless the constructor is given state; passed on unchanged to ShareSdkManager in
     * facebookInit.
     */
    Bundle savedInstanceState = null;
    /**
     * Event name logged by facebookSignIn on both login and logout.
     */
    private String loginLogoutEventName = "fb_login_view_usage";

    public FacebookSignInPlatform(Context context, Bundle savedInstanceState) {
        super(context);
        this.savedInstanceState = savedInstanceState;
    }

    @Override
    public void initPlatformSdk() {
        SDKManager.log("facebook-initPlatformSdk");
        facebookInit();
        // Init is reported as succeeded right after setup; nothing here waits for the SDK.
        setListenerCallbakResult(1, true, null);
    }

    @Override
    public void login() {
        super.login();
        SDKManager.log("facebook-login");
        // The outcome arrives later through the registered callback, not from this call.
        loginButton.facebookSignIn(true);

    }

    @Override
    public void logout() {
        super.logout();
        SDKManager.log("facebook-logout");
        loginButton.facebookSignIn(false);
        // Reported as succeeded as soon as logOut is requested.
        setListenerCallbakResult(3, true, null);
    }

    @Override
    public void changeAccount() {
        super.changeAccount();
        // Only logs out; no result code is reported here.
        loginButton.facebookSignIn(false);
        SDKManager.log("facebook-changeAccount");
    }

    /**
     * Null until facebookInit runs, so login, logout and changeAccount require init first.
     */
    public facebookLoginButton loginButton = null;

    CallbackManager callbackManager = null;

    public void facebookInit() {
        isShowProgress(false);
        loginButton = new facebookLoginButton(_context);

        callbackManager = CallbackManager.Factory.create();
        // One callback for all three outcomes; each funnels into loginCallBack, which reports
        // result code 2.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        SDKManager.log("facebook登录成功 = getAccessToken()");
                        loginCallBack(true, getAccessInfo());
                    }

                    @Override
                    public void onCancel() {
                        // A cancel while a token is still present is reported as success with that
                        // token, e.g. "abc,42"; only a cancel with no token reports "cancelled".
                        String token = getAccessInfo();
                        SDKManager.log("facebook取消登录");
                        if (token == null) {
                            loginCallBack(false, "cancelled");
                        } else {
                            loginCallBack(true, token);
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        SDKManager.log("facebook登录错误");
                        loginCallBack(false, "error");
                    }
                });

        // Hands the same CallbackManager to ShareSdkManager along with the activity and the saved
        // state.
        ShareSdkManager.getInstance().setContext(_activity, savedInstanceState, callbackManager);
    }

    /**
     * The data string lands under "user_id" whatever it holds: the "token,userId" pair on success,
     * or "cancelled" / "error" on failure.
     */
    public void loginCallBack(boolean isComplete, String data) {

        if (isComplete) {
            SDKManager.log("facebook登录成功");
        } else {
            SDKManager.log("facebook登录失败");
        }
        Bundle resultInfo = new Bundle();
        resultInfo.putString("user_id", data);
        setListenerCallbakResult(2, isComplete,resultInfo);
    }

    /**
     * Joins token and user id with a comma, e.g. token "abc" and user "42" give "abc,42"; returns
     * null when there is no current token, and updates the accessToken field either way.
     */
    public String getAccessInfo() {
        accessToken = AccessToken.getCurrentAccessToken();

        if (accessToken == null) {
            return null;
        }
        String access_token = accessToken.getToken();
        String user_id = accessToken.getUserId();
        return access_token + "," + user_id;
    }
    /**
     * Subclass of LoginButton so login can reuse the button's audience, behavior, permissions and
     * host fragment or activity without a click.
     */
    class facebookLoginButton extends LoginButton {

        public facebookLoginButton(Context context) {
            super(context);
        }

        public void facebookSignIn(boolean isLogin) {
            if (!isLogin) {
                getLoginManager().logOut();
            } else {
                LoginManager loginManager = getLoginManager();
                loginManager.setDefaultAudience(getDefaultAudience());
                loginManager.setLoginBehavior(getLoginBehavior());

                // Publish permissions are requested only when the authorization type is PUBLISH;
                // any other type asks for read permissions. A host fragment, when present, is used
                // in preference to the activity.
                if (LoginAuthorizationType.PUBLISH.equals(properties.authorizationType)) {
                    if (getFragment() != null) {
                        SDKManager.log("publish permissions from the fragment");
                        loginManager.logInWithPublishPermissions(getFragment(), properties.permissions);
                    } else {
                        SDKManager.log("publish permissions from the activity");
                        loginManager.logInWithPublishPermissions(getActivity(), properties.permissions);
                    }
                } else {
                    if (getFragment() != null) {
                        SDKManager.log("read permissions from the fragment");
                        loginManager.logInWithReadPermissions(getFragment(), properties.permissions);
                    } else {
                        SDKManager.log("read permissions from the activity");
                        loginManager.logInWithReadPermissions(getActivity(), properties.permissions);
                    }
                }
            }

            AppEventsLogger logger = AppEventsLogger.newLogger(_context);
            Bundle parameters = new Bundle();
            // 0 when a cached token exists, 1 when not, judged from the field as of the last
            // getAccessInfo call.
            parameters.putInt("logging_in", accessToken != null ? 0 : 1);
            logger.logSdkEvent(loginLogoutEventName, null, parameters);
        }

    }

    /**
     * Fetches LoginManager.getInstance() on first use and reuses it afterwards.
     */
    LoginManager getLoginManager() {
        if (loginManager == null) {
            loginManager = LoginManager.getInstance();
        }

        return loginManager;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The LoginManager callback fires only through this forwarding; callbackManager exists
        // only after facebookInit.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        SDKManager.log("AppEventsLogger.deactivateApp");
        // App event tracking is paused and resumed with the activity, using the app id from
        // resources.
        AppEventsLogger.deactivateApp(_context, _context.getResources().getString(R.string.facebook_app_id));
    }

    @Override
    public void onResume() {
        SDKManager.log("AppEventsLogger.activateApp");
        AppEventsLogger.activateApp(_context, _context.getResources().getString(R.string.facebook_app_id));
    }
}
