/*
 * Robolectric tests of what the game lays over its GL view, and of lifecycle forwarding. They
 * cover the intro video with its skip button, the announcement WebView, and GL pause and resume on
 * the GL thread. They also check the order in which lifecycle events reach Chartboost, Facebook
 * and Google billing, Back handling, and a pending Facebook share kept in saved state.
 */
package com.jaeger.sanguo.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import cn.sharedream.game.MyVideoView;

import com.facebook.share.widget.ShareDialog;
import com.jaeger.util.SDKManager;
import com.jaeger.util.Util;
import com.jaeger.util.VideoViewManager;
import com.jaeger.util.WebViewManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends GameTestSupport {
	@Test
	@Config(qualifiers = "w1280dp-h720dp-mdpi")
	public void introVideoPlaysScaledAndSkipCallsLuaFunction() throws Exception {
		// At mdpi a dp is a pixel, so the 1280 by 720 screen gives the exact sizes asserted below.
		SanGuoGame game = launch();
		VideoViewManager.getInstance().playVideo("openmovie", 7);
		ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
		// playVideo adds the video and then the skip button as the decor's last two children.
		MyVideoView video = (MyVideoView) decor.getChildAt(decor.getChildCount() - 2);
		Button skip = (Button) decor.getChildAt(decor.getChildCount() - 1);
		assertTrue(VideoViewManager.isPlaying());
		assertEquals("android.resource://com.jaeger.sanguo.google/" + R.raw.openmovie, shadowOf(video).getVideoURIString());
		assertEquals(Arrays.asList(1080, 720, 104, 53), Arrays.asList(video.getLayoutParams().width, video.getLayoutParams().height,
				skip.getLayoutParams().width, skip.getLayoutParams().height));
		// The skip button stays hidden until two seconds have passed.
		assertEquals(View.INVISIBLE, skip.getVisibility());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, skip.getVisibility());

		video.seekTo(3000);
		VideoViewManager.getInstance().pause();
		video.seekTo(0);
		VideoViewManager.getInstance().resume();
		// pause records the position, 3000, and resume seeks back to it, undoing the seekTo(0)
		// made while paused.
		assertEquals(3000, video.getCurrentPosition());

		skip.performClick();
		assertFalse(VideoViewManager.isPlaying());
		// Skip ends playback by calling Lua function 7 with finish and then releasing it, as
		// doLuaFinishCallback does.
		assertEquals(Arrays.asList("initSDKSuccess()", "lua function 7(finish)", "lua release 7"), engineCalls());
		// Both overlays are removed from the decor, not just hidden.
		assertEquals(-1, decor.indexOfChild(video));
		assertEquals(-1, decor.indexOfChild(skip));
	}

	@Test
	public void announcementLoadsUrlScaledAndHides() throws Exception {
		launch();
		WebViewManager.showAnnouncementView("https://example.com/notice", 0, 0, 640, 400, 1280);
		// A loading dialog shows while the page loads.
		Dialog loading = ShadowDialog.getLatestDialog();
		WebView web = WebViewManager.webView;
		assertTrue(loading.isShowing());
		assertEquals("https://example.com/notice", shadowOf(web).getLastLoadedUrl());
		assertEquals(0, shadowOf(web).getBackgroundColor());
		assertEquals(640, web.getLayoutParams().width);
		assertEquals(1, logs("webView", "viewScale = 50").size());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		// Progress 100 closes the loading dialog.
		assertFalse(loading.isShowing());
		WebViewManager.removeAnnouncementView();
		// Removal hides the WebView as GONE rather than detaching it.
		assertEquals(View.GONE, web.getVisibility());
	}

	@Test
	public void glRendererPausesAndResumesOnGlThread() throws Exception {
		launch();
		Util.glSurfaceViewOnPause();
		Util.glSurfaceViewOnResum();
		settle();
		assertEquals(Arrays.asList("handleOnPause on GLThread", "handleOnResume on GLThread"), logs(Cocos2dxEngine.TAG, "handle"));
	}

	@Test
	public void lifecycleReachesEveryPlatformInOrder() throws Exception {
		launch();
		// Setup already ran create, start and resume; this adds a restart cycle and then destroy.
		controller.pause().stop().restart().resume().pause().stop().destroy();
		List<String> seen = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.tag.equals("AppEventsLogger") || item.tag.equals("Chartboost") || item.msg.equals("销毁Google支付相关")) {
				seen.add(item.msg);
			}
		}
		// Chartboost starts before onCreate. Facebook's activateApp comes before Chartboost's
		// onResume, and deactivateApp before onPause. Google billing is torn down before
		// Chartboost's onDestroy.
		assertEquals(Arrays.asList("startWithAppId YOUR_CHARTBOOST_APP_ID", "setDelegate true", "onCreate", "onStart",
				"activateApp YOUR_FACEBOOK_APP_ID", "onResume", "deactivateApp YOUR_FACEBOOK_APP_ID", "onPause", "deactivateApp",
				"onStop", "onStart", "activateApp YOUR_FACEBOOK_APP_ID", "onResume", "deactivateApp YOUR_FACEBOOK_APP_ID", "onPause",
				"deactivateApp", "onStop", "销毁Google支付相关", "onDestroy"), seen);
	}

	@Test
	public void backReachesPlatformsOnceAndFinishes() {
		SanGuoGame game = launch();
		game.onBackPressed();
		// Back is forwarded to the platforms once, then the activity finishes.
		assertEquals(1, logs("Chartboost", "onBackPressed").size());
		assertTrue(game.isFinishing());
	}

	@Test
	public void pendingShareIsSavedAndRestored() throws Exception {
		launch();
		Bundle state = new Bundle();
		controller.saveInstanceState(state);
		// With no share pending, the saved state holds NONE under this key.
		assertEquals("NONE", state.getString("com.jaeger.sanguo.google:PendingAction"));

		// Resets the singletons so the second activity in this test starts as a fresh launch.
		forgetEarlierLaunches();
		state.putString("com.jaeger.sanguo.google:PendingAction", "POST_STATUS_UPDATE");
		SanGuoGame game = Robolectric.buildActivity(SanGuoGame.class).setup(state).get();
		// The restored share runs once the Facebook profile changes.
		SDKManager.getInstance().login();
		// Answers the Facebook login screen with a login result built by SignInTest.facebookLogin.
		answerStartedScreen(game, Activity.RESULT_OK, SignInTest.facebookLogin("tok", "42"));
		assertEquals(ShareDialog.SHARE_ACTION, shadowOf(game).getNextStartedActivityForResult().intent.getAction());
	}
}
