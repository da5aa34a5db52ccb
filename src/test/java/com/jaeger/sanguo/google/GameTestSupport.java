/*
 * Shared Robolectric support for the game tests. Before each test it nulls the singletons and
 * static state that a launch leaves behind, so every test starts as a first launch. The helpers
 * then launch the activity, drain the main looper and the Cocos2dx GL queue, answer started
 * screens, and read outcomes back from ShadowLog, where engine calls and SDK logging land.
 */
package com.jaeger.sanguo.google;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.AccessToken;
import com.google.android.gms.common.api.GoogleApiClient;
import com.jaeger.util.SDKManager;
import com.jaeger.util.Util;
import com.lanrevan.sdk.ui.UiHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Launches SanGuoGame as Android would, with the singletons of an earlier test forgotten, and reads
 * what reached the stand-in engine.
 */
public abstract class GameTestSupport {
	/**
	 * Static so tests can drive the latest launch further, for example through pause or destroy.
	 */
	static ActivityController<SanGuoGame> controller;

	@Before
	public void forgetEarlierLaunches() throws Exception {
		for (String singleton : new String[] {"com.jaeger.util.sdk.SdkPlatformProxy", "com.jaeger.util.SDKManager",
				"com.jaeger.util.PushManager", "com.jaeger.util.ShareSdkManager"}) {
			// Reflection sets each field named instance whatever its access.
			setStatic(Class.forName(singleton), "instance", null);
		}
		setStatic(UiHelper.class, "loadingDialog", null);
		SDKManager.isExit = false;
		Util.mUpdateManager = null;
		Cocos2dxEngine.googleSkus = "[]";
		AccessToken.setCurrentAccessToken(null);
		GoogleApiClient.setSignedInAccount(null);
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static SanGuoGame launch() {
		controller = Robolectric.buildActivity(SanGuoGame.class).setup();
		return controller.get();
	}

	/** Answers the screen that the game last started for result, as that screen would. */
	static Intent answerStartedScreen(SanGuoGame game, int resultCode, Intent data) throws InterruptedException {
		settle();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		shadowOf(game).receiveResult(started.intent, resultCode, data);
		return started.intent;
	}

	/** Runs what the main thread and the GL thread have queued, until both are idle. */
	static void settle() throws InterruptedException {
		// Three rounds, since work on one thread can queue more on the other: a GL event that
		// posts to the main thread needs a second round to run that post.
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper();
			CountDownLatch glIdle = new CountDownLatch(1);
			Cocos2dxGLSurfaceView.getInstance().queueEvent(glIdle::countDown);
			// The wait result is ignored, so a stuck GL thread costs 5 seconds a round instead of
			// failing the test.
			glIdle.await(5, TimeUnit.SECONDS);
		}
	}

	static List<String> logs(String tag, String prefix) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix)) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	/** The calls the engine received, without the thread they came on. */
	static List<String> engineCalls() throws InterruptedException {
		settle();
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxEngine.TAG)) {
			// Cuts the last " on <thread>" suffix, so "handleOnPause on GLThread" becomes
			// "handleOnPause"; a message without " on " makes substring throw.
			calls.add(item.msg.substring(0, item.msg.lastIndexOf(" on ")));
		}
		return calls;
	}
}
