package com.jaeger.sanguo.google;

import com.jaeger.util.SDKManager;
import com.jaeger.util.Util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Launches SanGuoGame as Android would, with the singletons of an earlier test forgotten, and reads
 * what reached the stand-in engine.
 */
public abstract class GameTestSupport {
	@Before
	public void forgetEarlierLaunches() throws Exception {
		for (String singleton : new String[] {"com.jaeger.util.sdk.SdkPlatformProxy", "com.jaeger.util.SDKManager",
				"com.jaeger.util.PushManager", "com.jaeger.util.ShareSdkManager"}) {
			setStatic(Class.forName(singleton), "instance", null);
		}
		SDKManager.isExit = false;
		Util.mUpdateManager = null;
		Cocos2dxEngine.googleSkus = "[]";
	}

	static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	static SanGuoGame launch() {
		return Robolectric.buildActivity(SanGuoGame.class).setup().get();
	}

	/** Runs what the main thread and the GL thread have queued, until both are idle. */
	static void settle() throws InterruptedException {
		for (int i = 0; i < 3; i++) {
			ShadowLooper.idleMainLooper();
			CountDownLatch glIdle = new CountDownLatch(1);
			Cocos2dxGLSurfaceView.getInstance().queueEvent(glIdle::countDown);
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
			calls.add(item.msg.substring(0, item.msg.lastIndexOf(" on ")));
		}
		return calls;
	}
}
