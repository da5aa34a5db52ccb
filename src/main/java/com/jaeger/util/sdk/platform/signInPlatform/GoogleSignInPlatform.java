/*
 * Signs in through a GoogleApiClient built with the Plus API, reporting init as code 1, a
 * successful sign-in as code 2 with the person's id under "user_id", and logout as code 3.
 * initPlatformSdk must run first, since login, logout, changeAccount and onActivityResult use
 * mGoogleApiClient without a null check. login connects the client; a failed connection is
 * resolved through an intent whose result arrives in onActivityResult, which reconnects.
 * mSignInClicked and mIntentInProgress are shared across the callbacks, the latter keeping one
 * resolution intent open at a time. changeAccount revokes access and sets mServerAuthCodeRequired
 * so the next server auth check asks for scopes again.
 */
package com.jaeger.util.sdk.platform.signInPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.GoogleApiClient.ServerAuthCodeCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.ServerAuthCodeCallbacks.CheckResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.jaeger.util.SDKManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class GoogleSignInPlatform extends SdkSignInPlatform implements ConnectionCallbacks, OnConnectionFailedListener, ServerAuthCodeCallbacks {
    /* Request code used to invoke sign in user interactions. */
    private static final int REQUEST_CODE_SIGN_IN = 1;
    /**
     * Passed to the error dialog; onActivityResult returns early for it because only
     * REQUEST_CODE_SIGN_IN is handled.
     */
    private static final int REQUEST_CODE_ERROR_DIALOG = 2;
    /* Client for accessing Google APIs */
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a resolution intent is showing; set after startResolutionForResult succeeds and
     * cleared in onActivityResult or when sending fails.
     */
    private boolean mIntentInProgress;
    /**
     * Set by revokeAccess and cleared once a server auth code is uploaded; read by
     * onCheckServerAuthorization.
     */
    private final AtomicBoolean mServerAuthCodeRequired = new AtomicBoolean(false);
    /**
     * This gates both the resolution UI in onConnectionFailed and the success report in
     * onConnected. So connections started by onStart without a login, or after logout, stay silent.
     */
    private boolean mSignInClicked = false;
    /**
     * Only assigned here, so the client and the auth check both use the Plus login scope rather
     * than "profile".
     */
    private boolean _useProfileScope = false;
    public GoogleSignInPlatform(Context context) {
        super(context);
    }

    @Override
    public void initPlatformSdk() {
        mGoogleApiClient = buildGoogleApiClient(_useProfileScope);
    }

    @Override
    public void login() {
        super.login();
        signIn();
        mSignInClicked = true;
    }

    @Override
    public void logout() {
        super.logout();
        // Cleared before signOut so the reconnect it triggers does not report a new sign-in.
        mSignInClicked = false;
        signOut();
        // Logout is reported as succeeded even when the client was not connected and signOut did
        // nothing.
        setListenerCallbakResult(3, true, null);
    }

    @Override
    public void changeAccount() {
        super.changeAccount();
        // mSignInClicked is left as is, so the reconnect after revoking reports success only if
        // login was called earlier.
        revokeAccess();
    }

    private GoogleApiClient buildGoogleApiClient(boolean useProfileScope) {
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(_context)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this);
        if (useProfileScope) {
            builder.addApi(Plus.API).addScope(new Scope("profile"));
        } else {
            builder.addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN);
        }
        // Init result code 1 is reported from here, before the client is built.
        setListenerCallbakResult(1, true, null);
        return builder.build();
    }

    // ServerAuthCodeCallbacks start
    @Override
    public CheckResult onCheckServerAuthorization(String idToken, Set<Scope> scopeSet) {
        SDKManager.log("onCheckServerAuthorization");
        CheckResult checkResult;
        // When required, asks for the login (or profile) scope plus drive.appdata access;
        // otherwise no server auth code is requested.
        if (mServerAuthCodeRequired.get()) {
            Set<Scope> scopes = new HashSet<Scope>();
            if (_useProfileScope) {
                scopes.add(new Scope("profile"));
            } else {
                scopes.add(Plus.SCOPE_PLUS_LOGIN);
            }
            scopes.add(new Scope("https://www.googleapis.com/auth/drive.appdata"));
            checkResult = CheckResult.newAuthRequiredResult(scopes);
        } else {
            checkResult = CheckResult.newAuthNotRequiredResult();
        }
        return checkResult;
    }

    @Override
    public boolean onUploadServerAuthCode(String idToken, String serverAuthCode) {
        SDKManager.log("onUploadServerAuthCode");
        // Clears the requirement so later checks return auth-not-required; returning true tells
        // the client the upload was handled.
        mServerAuthCodeRequired.set(false);
        return true;
    }

    // GoogleApiClient.ServerAuthCodeCallbacks end
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The toast appears for every failure, before the gate below.
        SDKManager.showToastMessage("GoogleApiClient onConnected 登录失败");
        SDKManager.log("GoogleApiClient onConnectionFailed, hasResolution: " + result.hasResolution() + " mSignInClicked = " + mSignInClicked);
        // Skips when a resolution intent is already open or when the connection was not started by
        // login, so connects from onStart never prompt.
        if (!mIntentInProgress && mSignInClicked) {
            if (result.hasResolution()) {
                try {
                    SDKManager.log("REQUEST_CODE_SIGN_IN");
                    // Requires _context to be an Activity; the result comes back to
                    // onActivityResult with REQUEST_CODE_SIGN_IN.
                    result.startResolutionForResult((Activity) _context, REQUEST_CODE_SIGN_IN);
                    mIntentInProgress = true;
                } catch (IntentSender.SendIntentException e) {
                    mIntentInProgress = false;
                    SDKManager.log("Error sending the resolution Intent, connect() again.");
                    // On send failure the flag is cleared and a plain connect retried, which may
                    // fail again into this same method.
                    mGoogleApiClient.connect();
                }
            } else {
                SDKManager.log("REQUEST_CODE_ERROR_DIALOG");
                // With no resolution available, the error dialog is shown instead; its request
                // code is ignored by onActivityResult.
                GoogleApiAvailability.getInstance().showErrorDialogFragment((Activity) _context, result.getErrorCode(), REQUEST_CODE_ERROR_DIALOG);
            }
        }

    }

    @Override
    public void onConnected(Bundle connectionHint) {
        if (mSignInClicked) {
            SDKManager.showToastMessage("GoogleApiClient onConnected 登录成功");
            // The person can be null, so the logged fields and the "user_id" value fall back to
            // null (or "unknown_person" in the log).
            Person person = Plus.PeopleApi.getCurrentPerson(mGoogleApiClient);
            SDKManager.log("登录成功 DisplayName =" + (person != null ? person.getDisplayName() : "unknown_person") + "Nickname = " + (person != null ? person.getNickname() : null) + " Id = " + (person != null ? person.getId() : null));
            Bundle resultInfo = new Bundle();
            resultInfo.putString("user_id", person != null ? person.getId() : null);
            setListenerCallbakResult(2, true,resultInfo);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        SDKManager.showToastMessage("GoogleApiClient onConnectionSuspended");
        // Reconnects right away, whatever the suspension cause.
        mGoogleApiClient.connect();
    }

    /**
     * Called from onStart; a null client means initPlatformSdk has not run yet, so nothing is
     * done.
     */
    public void googlePlayOnStart() {
        if (mGoogleApiClient != null) {
            SDKManager.showToastMessage("Activity onStart, starting connecting GoogleApiClient");
            mGoogleApiClient.connect();
        }
    }

    public void googlePlayOnStop() {
        if (mGoogleApiClient != null) {
            SDKManager.showToastMessage("Activity onStop, disconnecting GoogleApiClient");
            // Disconnects only when connected; a client still connecting is left alone.
            if (mGoogleApiClient.isConnected())
                mGoogleApiClient.disconnect();

        }
    }

    /**
     * Disconnecting first forces a fresh connect, so onConnected fires again and reports the
     * sign-in even if the client was already connected.
     */
    public void signIn() {
        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
        // Skips connect when an attempt is already underway, avoiding a second one.
        if (!mGoogleApiClient.isConnecting()) {
            mGoogleApiClient.connect();
        }

    }

    public void signOut() {
        if (mGoogleApiClient.isConnected()) {
            // Clears the chosen account and reconnects; when not connected nothing happens.
            mGoogleApiClient.clearDefaultAccountAndReconnect();
        }
    }

    public void revokeAccess() {
        // Set before the connected check, so even when not connected the next server auth check
        // will request scopes.
        mServerAuthCodeRequired.set(true);
        if (mGoogleApiClient.isConnected()) {
            // 取消授权
            Plus.AccountApi.revokeAccessAndDisconnect(mGoogleApiClient)
                    .setResultCallback(new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            if (status.isSuccess()) {
                            }
                            // Reconnects whatever the revoke status was.
                            mGoogleApiClient.reconnect();
                        }
                    });

        }
    }

    /**
     * 负责处理谷歌登录的返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        SDKManager.log(String.format("google sign-in onActivityResult - requestCode:%d resultCode:%d", requestCode, resultCode));
        // Only sign-in resolutions are handled; the error dialog's code and any other request
        // return here.
        if (requestCode != REQUEST_CODE_SIGN_IN) {
            return;
        }

        // Cleared for both outcomes so onConnectionFailed may start a new resolution later.
        mIntentInProgress = false;
        if (resultCode == Activity.RESULT_OK) {
            if (!mGoogleApiClient.isConnected()) {
                SDKManager.log("Previous resolution completed successfully, try connecting again");
                // Reconnects only when not already connected, since the client may already have
                // connected after the resolution.
                mGoogleApiClient.reconnect();
            }
        } else {
            // A cancelled or failed resolution drops the login request, so later connects from
            // onStart stay silent; only non-cancel codes are logged.
            mSignInClicked = false;
            if (resultCode != Activity.RESULT_CANCELED) {
                SDKManager.log("Error during resolving recoverable error.");
            }
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

        googlePlayOnStop();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {
        // Pairs with onStop: the client connects on start and disconnects on stop, each through a
        // null-checked helper.
        googlePlayOnStart();
    }
}
