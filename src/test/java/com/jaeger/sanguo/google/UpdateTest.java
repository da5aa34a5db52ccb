/*
 * Checks the in-game update flow that Util.updateStart begins, against a local HTTP server that
 * serves a fixed byte array as /game.apk. Each test sets the Wi-Fi state and answers the dialog
 * that updateStart shows. It then polls for the installer screen or a toast, because the download
 * finishes on a thread of its own.
 */
package com.jaeger.sanguo.google;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jaeger.util.Util;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends GameTestSupport {
	static final byte[] APK = "new game apk".getBytes(StandardCharsets.UTF_8);
	HttpServer server;

	@Before
	public void serveApk() throws Exception {
		// Port 0 takes a free loopback port, so url() reads the real port back. A new server is
		// started before every test and stopped without delay after it.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			// The length is fixed at APK.length, so the body is sent whole and the installer's
			// file can be compared byte for byte.
			exchange.sendResponseHeaders(200, APK.length);
			exchange.getResponseBody().write(APK);
			exchange.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	static void setWifi(SanGuoGame game, boolean connected) {
		NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
		// The tests show that this state decides which dialog updateStart shows: one text on
		// Wi-Fi, and a warning that contains "wifi" off it.
		shadowOf(game.getSystemService(ConnectivityManager.class)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	static AlertDialog answerDialog(String expectedText, int button) {
		// Idling first lets the dialog posted to the main looper appear; idling after the click
		// runs whatever the button's handler posted.
		ShadowLooper.idleMainLooper();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getMessage().toString().contains(expectedText));
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	/** The download runs on a thread of its own; waits for what it starts on the main thread. */
	static Intent awaitStartedScreen(SanGuoGame game) throws InterruptedException {
		// 200 rounds of 25 ms give the download about five seconds. A toast ends the wait early,
		// and in the failure case the returned screen is then null.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			Intent started = shadowOf(game).getNextStartedActivity();
			if (started != null || ShadowToast.getLatestToast() != null) {
				return started;
			}
			Thread.sleep(25);
		}
		return null;
	}

	@Test
	public void onWifiAcceptedUpdateDownloadsAndStartsInstaller() throws Exception {
		SanGuoGame game = launch();
		setWifi(game, true);
		Util.getInstance().updateStart(url("/game.apk"));
		answerDialog("发现新版本", DialogInterface.BUTTON_POSITIVE);
		Intent installer = awaitStartedScreen(game);
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertArrayEquals(APK, Files.readAllBytes(new File(installer.getData().getPath()).toPath()));
	}

	@Test
	public void offWifiWarnsFirstAndDecliningDoesNothing() throws Exception {
		SanGuoGame game = launch();
		setWifi(game, false);
		Util.getInstance().updateStart(url("/game.apk"));
		answerDialog("wifi", DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(game).getNextStartedActivity());
		Util.getInstance().updateStart(url("/game.apk"));
		// No second dialog is answered after the warning is accepted; the download goes straight
		// on to the installer.
		answerDialog("wifi", DialogInterface.BUTTON_POSITIVE);
		assertEquals(Intent.ACTION_VIEW, awaitStartedScreen(game).getAction());
	}

	@Test
	public void failedDownloadSaysSoAndStartsNothing() throws Exception {
		SanGuoGame game = launch();
		setWifi(game, true);
		// No context matches /missing.apk, so the JDK server answers 404 and the download fails.
		Util.getInstance().updateStart(url("/missing.apk"));
		answerDialog("发现新版本", DialogInterface.BUTTON_POSITIVE);
		assertNull(awaitStartedScreen(game));
		assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
	}
}
