/*
 * Checks the game's sign-in paths through SDKManager. After launch, login() goes to Facebook
 * through the stub LoginManager, a visitor login starts nothing, and after initGoogleSignIn
 * switches SdkPlatformProxy to channel 1, login() goes to Google sign-in instead. Facebook screens
 * are answered with facebookLogin data or with cancel and error results, and the engine's reports
 * are read back through engineCalls(). Google results are collected in one list that the init,
 * login and logout listeners share, so the tests check them in arrival order by index.
 */
package com.jaeger.sanguo.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jaeger.util.SDKManager;
import com.jaeger.util.sdk.SdkConfig;
import com.jaeger.util.sdk.SdkObject;
import com.jaeger.util.sdk.SdkPlatformProxy;
import com.jaeger.util.sdk.SdkResult;
import com.jaeger.util.sdk.platform.signInPlatform.SdkSignInPlatform;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends GameTestSupport {
	/**
	 * The stub LoginManager builds its AccessToken from these three extras; copying a missing
	 * permissions list into a HashSet would throw, so every success result carries public_profile.
	 */
	static Intent facebookLogin(String token, String userId) {
		return new Intent().putExtra("access_token", token).putExtra("user_id", userId)
				.putStringArrayListExtra("permissions", new ArrayList<String>(Arrays.asList("public_profile")));
	}

	@Test
	public void facebookLoginSendsTokenAndUserIdToEngine() throws Exception {
		SanGuoGame game = launch();
		SDKManager.getInstance().login();
		Intent screen = answerStartedScreen(game, Activity.RESULT_OK, facebookLogin("tok", "42"));
		assertEquals(LoginManager.LOGIN_ACTION, screen.getAction());
		// The engine receives the token first and then the user id, so "tok" and "42" become
		// loginCallback(tok,42).
		assertTrue(engineCalls().contains("loginCallback(tok,42)"));
	}

	@Test
	public void facebookCancelAndErrorAreReported() throws Exception {
		SanGuoGame game = launch();
		SDKManager.getInstance().login("Facebook");
		answerStartedScreen(game, Activity.RESULT_CANCELED, null);
		SDKManager.getInstance().login("Facebook");
		// The stub CallbackManager checks the error extra before the result code, so this
		// RESULT_OK is reported as loginCallback(error).
		answerStartedScreen(game, Activity.RESULT_OK, new Intent().putExtra("error", "network"));
		// A cancel while a token is still current reports that token.
		SDKManager.getInstance().login("Facebook");
		answerStartedScreen(game, Activity.RESULT_OK, facebookLogin("tok", "42"));
		SDKManager.getInstance().login("Facebook");
		answerStartedScreen(game, Activity.RESULT_CANCELED, null);
		assertEquals(Arrays.asList("initSDKSuccess()", "loginCallback(cancelled)", "loginCallback(error)",
				"loginCallback(tok,42)", "loginCallback(tok,42)"), engineCalls());
	}

	@Test
	public void visitorLoginStartsNothing() throws Exception {
		SanGuoGame game = launch();
		SDKManager.getInstance().login("visitor");
		settle();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void logoutChangeAccountAndInitServer() throws Exception {
		SanGuoGame game = launch();
		SDKManager.getInstance().login();
		answerStartedScreen(game, Activity.RESULT_OK, facebookLogin("tok", "42"));
		SDKManager.getInstance().logout();
		assertNull(AccessToken.getCurrentAccessToken());
		assertTrue(engineCalls().contains("onLogout()"));

		SDKManager.getInstance().login();
		answerStartedScreen(game, Activity.RESULT_OK, facebookLogin("tok2", "43"));
		// The game's native code calls changeAccount on the GL thread, which has no Looper.
		FutureTask<Void> changeAccount = new FutureTask<Void>(() -> SDKManager.getInstance().changeAccount(), null);
		Cocos2dxGLSurfaceView.getInstance().queueEvent(changeAccount);
		changeAccount.get(5, TimeUnit.SECONDS);
		// settle() lets any work that changeAccount left for the main thread run before the toast
		// and the token are checked.
		settle();
		assertEquals("切换账号", ShadowToast.getTextOfLatestToast());
		assertNull(AccessToken.getCurrentAccessToken());

		SDKManager.getInstance().initServer("7", "S7");
		// With the ids "7" and "S7", the engine is expected to receive onServerInit(1).
		assertTrue(engineCalls().contains("onServerInit(1)"));
	}

	/** Channel 1: Google sign-in, reported to a listener of the test's own. */
	static List<String> initGoogleSignIn(SanGuoGame game) {
		final List<String> results = new ArrayList<String>();
		// Channel 1 is what makes the login() calls below use Google sign-in.
		SdkConfig config = new SdkConfig();
		config.setChannel(1);
		// "init true" is recorded once initialization completes, and both Google tests expect it
		// as the first entry.
		SdkPlatformProxy.getInstance().initWithConfig(game, null, config, new SdkObject.CommonResultListener() {
			@Override
			public void onComplete(SdkResult result) {
				results.add("init " + result.isComplete());
			}
		}, SDKManager.getInstance().payResultListener);
		SdkPlatformProxy.getInstance().setLoginResultListener(new SdkSignInPlatform.LoginResultListener() {
			@Override
			public void onLogin(SdkResult result) {
				results.add("login " + result.getResultInfo().getString("user_id"));
			}

			@Override
			public void onLogout(SdkResult result) {
				results.add("logout " + result.isComplete());
			}
		});
		return results;
	}

	@Test
	public void googleSignInWithoutAccountAsksForOneAndStopsAfterCancel() throws Exception {
		SanGuoGame game = launch();
		List<String> results = initGoogleSignIn(game);
		SDKManager.getInstance().login();
		Intent screen = answerStartedScreen(game, Activity.RESULT_CANCELED, null);
		assertEquals(GoogleApiClient.ACCOUNT_SCREEN_ACTION, screen.getAction());
		// Taking the activity through pause, stop, restart and resume checks that coming back to
		// the foreground does not ask for an account again after the cancel.
		controller.pause().stop().restart().resume();
		settle();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals(Arrays.asList("init true"), results);
	}

	@Test
	public void googleSignInWithAccountLogsInAndLogoutOrChangeAccountForgetsIt() throws Exception {
		SanGuoGame game = launch();
		List<String> results = initGoogleSignIn(game);
		// With an account set before login, settling alone yields a login whose user_id is that
		// account.
		GoogleApiClient.setSignedInAccount("player@example.com");
		SDKManager.getInstance().login();
		settle();
		assertEquals(Arrays.asList("init true", "login player@example.com"), results);

		SDKManager.getInstance().logout();
		settle();
		assertEquals("logout true", results.get(2));
		// Logged out, the client's reconnect fails quietly; the next login asks for an account.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		SDKManager.getInstance().login();
		settle();
		GoogleApiClient.setSignedInAccount("other@example.com");
		Intent screen = answerStartedScreen(game, Activity.RESULT_OK, null);
		assertEquals(GoogleApiClient.ACCOUNT_SCREEN_ACTION, screen.getAction());
		settle();
		assertEquals("login other@example.com", results.get(3));

		SDKManager.getInstance().changeAccount();
		settle();
		// changeAccount goes straight to the account screen and reports neither a logout nor a
		// login, so four results remain.
		assertEquals(GoogleApiClient.ACCOUNT_SCREEN_ACTION, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
		assertEquals(4, results.size());
	}
}
