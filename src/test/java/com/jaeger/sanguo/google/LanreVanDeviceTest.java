/*
 * Robolectric tests of the device queries in Util and LanreVan (network type, version, MCC, UUID)
 * and of LanreVan's init and cash card payment. payByCashcard runs a payment end to end against a
 * local BillingServer, whose query URL is passed in through a system property. It then polls the
 * log until Lua's lanreVanOnFinished call appears.
 */
package com.jaeger.sanguo.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.jaeger.sdk.LanreVan;
import com.jaeger.util.Util;
import com.lanrevan.data.ResultCode;
import com.lanrevan.sdk.ui.UiHelper;
import com.lanrevan.server.BillingServer;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LanreVanDeviceTest extends GameTestSupport {
	/**
	 * Wifi is either connected or disconnected, and mobile either connecting or disconnected; the
	 * assertions show that a connecting mobile network still counts as mobile.
	 */
	static void setNetworks(SanGuoGame game, boolean wifi, boolean mobile) {
		ConnectivityManager connectivity = game.getSystemService(ConnectivityManager.class);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_MOBILE, 0, true, mobile ? NetworkInfo.State.CONNECTING : NetworkInfo.State.DISCONNECTED));
	}

	@Test
	@Config(qualifiers = "mcc520")
	public void deviceInfo() throws Exception {
		SanGuoGame game = launch();
		setNetworks(game, true, true);
		// Wifi wins over mobile: first 2 and wifi, then 1 and mobile, then 0 and an empty name
		// when neither is up.
		assertEquals(Arrays.asList(2, "wifi"), Arrays.asList(Util.getInstance().getNetworkEnvironment(), LanreVan.getConnectivityType()));
		setNetworks(game, false, true);
		assertEquals(Arrays.asList(1, "mobile"), Arrays.asList(Util.getInstance().getNetworkEnvironment(), LanreVan.getConnectivityType()));
		setNetworks(game, false, false);
		assertEquals(Arrays.asList(0, ""), Arrays.asList(Util.getInstance().getNetworkEnvironment(), LanreVan.getConnectivityType()));

		assertEquals("1.0.3", Util.getInstance().getVersionAndroid());
		// The mcc520 qualifier on this test is what getMCC reads back.
		assertEquals(520, LanreVan.getMCC());

		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
		String uuid = Util.getInstance().getUUID();
		// The UUID stays the same for one device id and changes when the device id changes.
		assertEquals(uuid, Util.getInstance().getUUID());
		shadowOf(game.getSystemService(TelephonyManager.class)).setDeviceId("356938035643810");
		assertNotEquals(uuid, Util.getInstance().getUUID());
	}

	@Test
	public void uuidIsEmptyBeforeSetup() throws Exception {
		setStatic(Util.class, "context", null);
		// With no context yet, getUUID gives an empty string rather than throwing.
		assertEquals("", Util.getInstance().getUUID());
	}

	@Test
	public void initReportsStatusAndSimOperatorToLua() throws Exception {
		SanGuoGame game = launch();
		shadowOf(game.getSystemService(TelephonyManager.class)).setSimOperator("52001");
		LanreVan.init();
		// Status 200 and the SIM operator go to Lua as a JSON array; index 0 is initSDKSuccess.
		assertEquals("lua lanreVanInitCompleteHandler([\"200\",\"52001\"])", engineCalls().get(1));
	}

	/**
	 * Pays by cash card on a SIM of operator 52001 against a billing server of the test's own, and
	 * waits for what Lua's lanreVanOnFinished gets.
	 */
	static String payByCashcard(Integer finalStatus, boolean serverUp) throws Exception {
		SanGuoGame game = launch();
		shadowOf(game.getSystemService(TelephonyManager.class)).setSimOperator("52001");
		LanreVan.init();
		// Shortens every retry delay so the payment finishes within the polling loop below.
		Arrays.fill(UiHelper.retryDelays, 20);
		BillingServer server = new BillingServer();
		System.setProperty("lanrevan.queryUrl", server.getQueryUrl());
		if (!serverUp) {
			// Stopping the server before paying makes every status query fail.
			server.stop();
		}
		try {
			LanreVan.payByCashcard("42", "gold", "pubA");
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			// The order id is read back from the log; it joins the item id, the pub id and a
			// number, as 42_pubA_ followed by digits.
			String orderId = logs("LanreVan", "payByCashcard").get(0).replaceAll(".*orderId=(\\S+).*", "$1");
			assertTrue(orderId, orderId.matches("42_pubA_\\d+"));
			if (finalStatus != null) {
				// Without this call the server never gives a final status.
				server.setFinalStatus(orderId, finalStatus);
			}
			// Up to 400 rounds with 10 ms sleeps, about 4 s of waiting, before giving up with
			// null.
			for (int i = 0; i < 400; i++) {
				ShadowLooper.idleMainLooper();
				List<String> finished = logs(Cocos2dxEngine.TAG, "lua lanreVanOnFinished");
				if (!finished.isEmpty()) {
					return finished.get(0).substring(0, finished.get(0).lastIndexOf(" on "));
				}
				Thread.sleep(10);
			}
			return null;
		} finally {
			// The server is stopped here only if it was not already stopped before paying.
			if (serverUp) {
				server.stop();
			}
		}
	}

	static String finished(int code) {
		return "lua lanreVanOnFinished({\"code\":" + code + ",\"operatorId\":\"52001\",\"productId\":\"YOUR_LANREVAN_PRODUCT_ID\"})";
	}

	@Test
	public void cashcardPaymentStaysPendingUnlessServerGivesFinalStatus() throws Exception {
		assertEquals(finished(ResultCode.PENDING), payByCashcard(null, true));
	}

	@Test
	public void cashcardPaymentReportsServersFinalStatus() throws Exception {
		assertEquals(finished(ResultCode.SUCCESS), payByCashcard(ResultCode.SUCCESS, true));
	}

	@Test
	public void cashcardPaymentWithServerUnreachableReportsException() throws Exception {
		assertEquals(finished(ResultCode.EXCEPTION), payByCashcard(null, false));
	}
}
