/*
 * Drives the game's Facebook sharing through ShareSdkManager and checks both what it starts and
 * what it reports. Each share screen is answered through answerStartedScreen with a result code
 * and optional data. engineCalls() then shows the engine's reports in order. A config that lacks
 * keys, or a native share without the Facebook app, is expected to start nothing and to leave
 * exactly one matching log.
 */
package com.jaeger.sanguo.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.facebook.share.widget.ShareDialog;
import com.jaeger.util.ShareSdkManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTest extends GameTestSupport {
	/**
	 * The first test checks how config keys map to intent extras: title to title, content to
	 * description, appUrl to content_url and imageUrl to image_url.
	 */
	static final String CONFIG = "{\"title\":\"Three Kingdoms\",\"content\":\"Join me\",\"appUrl\":\"https://example.com/app\","
			+ "\"imageUrl\":\"https://example.com/i.png\"}";

	@Test
	public void linkShareResultsReachEngine() throws Exception {
		SanGuoGame game = launch();
		// Each share is started by setting the config, so the config is set again before each of
		// the three answers.
		ShareSdkManager.getInstance().setShareConfig(CONFIG);
		Intent screen = answerStartedScreen(game, Activity.RESULT_OK, new Intent().putExtra("post_id", "p1"));
		assertEquals(ShareDialog.SHARE_ACTION, screen.getAction());
		assertEquals(Arrays.asList("Three Kingdoms", "Join me", "https://example.com/app", "https://example.com/i.png"),
				Arrays.asList(screen.getStringExtra("title"), screen.getStringExtra("description"),
						screen.getStringExtra("content_url"), screen.getStringExtra("image_url")));
		ShareSdkManager.getInstance().setShareConfig(CONFIG);
		answerStartedScreen(game, Activity.RESULT_CANCELED, null);
		ShareSdkManager.getInstance().setShareConfig(CONFIG);
		// An error extra still counts as a failure with RESULT_OK, giving onShareSuccess(error)
		// rather than success.
		answerStartedScreen(game, Activity.RESULT_OK, new Intent().putExtra("error", "network"));
		assertEquals(Arrays.asList("initSDKSuccess()", "onShareSuccess(success)", "onShareSuccess(cancelled)", "onShareSuccess(error)"),
				engineCalls());
	}

	@Test
	public void configWithoutAKeySharesNothing() throws Exception {
		SanGuoGame game = launch();
		// This config has title and content but neither appUrl nor imageUrl.
		ShareSdkManager.getInstance().setShareConfig("{\"title\":\"Three Kingdoms\",\"content\":\"Join me\"}");
		settle();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals(1, logs("configJsonStr", "error").size());
	}

	@Test
	public void openGraphShareShowsOnlyWithFacebookApp() throws Exception {
		SanGuoGame game = launch();
		ShareSdkManager.getInstance().shareUsingNativeDialog();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		assertEquals(1, logs("HelloFacebook", "shareDialog can't show").size());

		PackageInfo facebookApp = new PackageInfo();
		facebookApp.packageName = ShareDialog.FACEBOOK_APP_PACKAGE;
		// Installing a bare PackageInfo under the Facebook app's package name in Robolectric's
		// package manager is enough for the native dialog to show.
		shadowOf(game.getPackageManager()).installPackage(facebookApp);
		ShareSdkManager.getInstance().shareUsingNativeDialog();
		Intent screen = shadowOf(game).getNextStartedActivityForResult().intent;
		Bundle action = screen.getBundleExtra("action");
		assertEquals("NATIVE", screen.getStringExtra("mode"));
		assertEquals(game.getString(R.string.facebook_action_type), action.getString("og:type"));
		assertEquals(game.getString(R.string.facebook_action_preview_property_name), screen.getStringExtra("preview_property_name"));
	}
}
