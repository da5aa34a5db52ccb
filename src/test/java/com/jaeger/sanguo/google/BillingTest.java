/*
 * Robolectric tests of Google Play billing as reached through SDKManager.pay. Each test launches
 * the game, answers the store's purchase screen with a crafted result Intent, and compares the
 * engine calls that follow. Owned purchases and prices are staged in IabHelper before launch. The
 * helpers build the purchase JSON and the exact onPayWithConfigStr call that a delivered sku
 * should produce.
 */
package com.jaeger.sanguo.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jaeger.util.SDKManager;
import com.jaeger.util.sdk.platform.payPlatform.GooglePayPlatform;
import com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary.IabHelper;
import com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary.Purchase;
import com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary.SkuDetails;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxEngine;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingTest extends GameTestSupport {
	static String purchaseJson(String sku) {
		return "{\"orderId\":\"GPA." + sku + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"token\"}";
	}

	static Intent purchaseResult(int response, String sku) {
		// RESPONSE_CODE 0 means success here; the JSON and signature both derive from the sku, so
		// delivered can predict them.
		return new Intent().putExtra("RESPONSE_CODE", response).putExtra("INAPP_PURCHASE_DATA", purchaseJson(sku))
				.putExtra("INAPP_DATA_SIGNATURE", "sig-" + sku);
	}

	static void pay(String sku) {
		// googleItemId carries the sku to the store, and itemId comes back as developerPayload, as
		// the first test checks.
		SDKManager.getInstance().pay("{\"itemName\":\"Gold\",\"itemId\":\"item7\",\"itemAmount\":99,\"itemCount\":1,"
				+ "\"orderID\":\"order1\",\"googleItemId\":\"" + sku + "\",\"payPlatType\":0}");
	}

	static String delivered(String sku) {
		// quote turns the purchase JSON into an escaped JSON string, because the engine receives
		// the order as text, not as a nested object.
		return "onPayWithConfigStr({\"order\":" + JSONObject.quote(purchaseJson(sku)) + ",\"signture\":\"sig-" + sku + "\"})";
	}

	@Test
	public void purchaseIsConsumedAndDeliveredToEngine() throws Exception {
		SanGuoGame game = launch();
		pay("gold_1");
		// Runs the queued main and GL work so the store screen has been started before it is
		// looked up.
		settle();
		ShadowActivity.IntentForResult store = shadowOf(game).peekNextStartedActivityForResult();
		assertEquals(10001, store.requestCode);
		assertEquals("gold_1", store.intent.getStringExtra("sku"));
		assertEquals("item7", store.intent.getStringExtra("developerPayload"));
		answerStartedScreen(game, Activity.RESULT_OK, purchaseResult(0, "gold_1"));
		// A completed purchase reaches the engine only as its delivery, with no onPay call.
		assertEquals(Arrays.asList("initSDKSuccess()", delivered("gold_1")), engineCalls());
	}

	@Test
	public void cancelledOrAlreadyOwnedPurchaseIsReportedAsFailure() throws Exception {
		SanGuoGame game = launch();
		pay("gold_2");
		answerStartedScreen(game, Activity.RESULT_CANCELED, null);
		// Index 0 is initSDKSuccess from launch.
		assertEquals("onPay(0)", engineCalls().get(1));

		// Already owned: still a failure, and the owned item is consumed and delivered.
		IabHelper.putOwnedPurchase(new Purchase(purchaseJson("gold_3"), "sig-gold_3"));
		pay("gold_3");
		answerStartedScreen(game, Activity.RESULT_OK, purchaseResult(7, "gold_3"));
		assertEquals(Arrays.asList("initSDKSuccess()", "onPay(0)", "onPay(0)", delivered("gold_3")), engineCalls());
	}

	@Test
	public void nothingStartsBeforeBillingSetupSucceeds() throws Exception {
		SanGuoGame game = launch();
		GooglePayPlatform platform = new GooglePayPlatform(game);
		platform.initPlatformSdk();
		Bundle payInfo = new Bundle();
		payInfo.putString("productId", "gold_4");
		platform.pay(payInfo);
		// Setup finishes only when queued work runs, so this pay starts nothing and is not
		// retried; only the second call, after settle, opens the store.
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		settle();
		platform.pay(payInfo);
		assertEquals("gold_4", shadowOf(game).getNextStartedActivityForResult().intent.getStringExtra("sku"));
	}

	@Test
	public void missedOrdersAreDeliveredThenPricesSent() throws Exception {
		// googleSkus lists the skus whose prices are asked for; gold_6 has no staged details and
		// so is missing from the price JSON below.
		Cocos2dxEngine.googleSkus = "[\"gold_5\",\"gold_6\"]";
		IabHelper.putOwnedPurchase(new Purchase(purchaseJson("gold_5"), "sig-gold_5"));
		IabHelper.putSkuDetails(new SkuDetails("gold_5", "$0.99"));
		launch();
		SDKManager.getInstance().submitUcExtendData("r1", "Liu Bei", "10", "z1", "Shu", "0");
		assertEquals(Arrays.asList("initSDKSuccess()", delivered("gold_5"), "getGooglePriceJsonCallBack({\"gold_5\":\"$0.99\"})"),
				engineCalls());
	}

	@Test
	public void withNothingOwnedPricesComeAtOnce() throws Exception {
		Cocos2dxEngine.googleSkus = "[\"gold_7\"]";
		IabHelper.putSkuDetails(new SkuDetails("gold_7", "$1.99"));
		launch();
		SDKManager.getInstance().submitUcExtendData("r1", "Liu Bei", "10", "z1", "Shu", "0");
		assertEquals(Arrays.asList("initSDKSuccess()", "getGooglePriceJsonCallBack({\"gold_7\":\"$1.99\"})"), engineCalls());
	}

	@Test
	public void afterDestroyLateBillingCallbacksDoNothing() throws Exception {
		Cocos2dxEngine.googleSkus = "[\"gold_8\"]";
		IabHelper.putOwnedPurchase(new Purchase(purchaseJson("gold_8"), "sig-gold_8"));
		launch();
		SDKManager.getInstance().submitUcExtendData("r1", "Liu Bei", "10", "z1", "Shu", "0");
		// Destroy comes before any settle, so the billing callbacks still queued from launch run
		// after teardown and must send nothing to the engine.
		controller.pause().stop().destroy();
		assertTrue(logs("google play", "销毁Google支付相关").size() == 1);
		assertEquals(Arrays.asList("initSDKSuccess()"), engineCalls());
	}
}
