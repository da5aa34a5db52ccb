/*
 * Checks that launch reports initSDKSuccess to the engine and logs one AppsFlyer Install event,
 * and that a second launch in the same test logs no other.
 */
package com.jaeger.sanguo.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends GameTestSupport {
	@Test
	public void launchInitialisesSdkAndTracksInstallOnFirstLaunchOnly() throws Exception {
		launch();
		assertTrue(engineCalls().contains("initSDKSuccess()"));
		assertEquals(1, logs("AppsFlyer", "trackEvent Install").size());
		launch();
		assertEquals(1, logs("AppsFlyer", "trackEvent Install").size());
	}
}
