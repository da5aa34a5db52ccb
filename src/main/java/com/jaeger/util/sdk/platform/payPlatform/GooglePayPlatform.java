/*
 * Runs Google Play in-app billing through an IabHelper and reports results to the game.
 * initPlatformSdk fetches the SKU list from native code as a JSON array string and starts
 * asynchronous setup; iap_is_ok, set only when setup succeeds, gates paying and both queries. pay
 * launches the purchase flow, the activity result is handed back to the helper, and a successful
 * purchase is consumed before onPayCallback reports it with the order JSON and signature.
 * queryInventory consumes owned SKUs left from earlier, then a price query sends a SKU-to-price
 * JSON to native code on the GL thread. onDestroy nulls mHelper, which every callback checks
 * first.
 */
package com.jaeger.util.sdk.platform.payPlatform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaeger.sanguo.google.R;
import com.jaeger.util.SDKManager;
import com.jaeger.util.sdk.SdkPlatformProxy;
import com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary.IabHelper;
import com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary.IabResult;
import com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary.Inventory;
import com.jaeger.util.sdk.platform.payPlatform.googlePayLibrary.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayPlatform extends SdkPayPlatform{
	public GooglePayPlatform(Context context) {
		super(context);
	}
	@Override
	public void initPlatformSdk() {
		SDKManager.log("GooglePayPlatform_initPlatformSdk");

		initIab();
	}

	@Override
	public void pay(Bundle data) {
		// Missing "productId" or "payload" keys come through as null and are passed on to the
		// purchase flow unchanged.
		super.pay(data);
		String productId = data.getString("productId");
        String payload = data.getString("payload");
        
		SDKManager.log("productId = " + productId + " payload = " + payload);
		googlePay(productId, payload);
		

		
	}

	@Override
	public void onDestroy() {
		// Disposing and then nulling mHelper is what makes every pending listener below return
		// early once the platform is destroyed.
		super.onDestroy();
		SDKManager.log("销毁Google支付相关");
		if (mHelper != null) {
			mHelper.dispose();
		}
		mHelper = null;
	}
	
	

	/**
	 * launchPurchaseFlow is given this code, and the helper matches it again when the activity
	 * result comes back.
	 */
	static final int RC_REQUEST = 10001; // arbitrary number for request

	IabHelper mHelper;
	/**
	 * Set to true only in the setup callback; googlePay, queryInventory and queryInventoryAllPrice
	 * only log and do nothing while it is false.
	 */
	boolean iap_is_ok = false;
	/**
	 * Set when the inventory scan starts a consume; the consume callback clears it and only then
	 * runs the price query, so prices are not requested while that consume is pending.
	 */
	boolean isHaveConsume = false;
	//商品ID数组
	String googleSkuJsonStr = null;
	

	// google payment start
	public void initIab() {
		// The SKU JSON is read once here and parsed again by each listener that walks the SKU
		// list.
		googleSkuJsonStr = getGoogleSkus();
		SDKManager.log("initIab");

		// The public key comes from a string resource and is handed to IabHelper along with the
		// context.
		String base64EncodedPublicKey = this._context.getString(R.string.public_key);
		
		mHelper = new IabHelper(this._context, base64EncodedPublicKey);

		// enable debug logging (for a production application, you
		// should set this to false).
		mHelper.enableDebugLogging(true);

		// Start setup. This is asynchronous and the specified listener
		// will be called once setup completes.
		SDKManager.log("Starting In-app Billing setup.");
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				SDKManager.log("Setup In-app Billing finished.");

				// On a failed setup iap_is_ok stays false, so later pay calls only log the
				// unavailable-billing message.
				if (!result.isSuccess()) {
					// there was a problem.
					SDKManager.log("连接Google支付失败，Problem setting up in-app billing: " + result);
					return;
				}

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				iap_is_ok = true;
				SDKManager.log("连接Google支付成功 Setup successful. Querying inventory.");
			}
		});
	}
	

	// 查询遗漏订单列表
	public void queryInventory() {
		SDKManager.log("启动谷歌查询遗漏订单");
		super.queryInventory();

		if (mHelper != null && iap_is_ok) {
			// This query asks only for owned purchases, not item details, so its listener can
			// consume but cannot read prices.
			mHelper.queryInventoryAsync(mGotInventoryListener);
		} else {
			SDKManager.log("mHelper == null,查询遗漏订单失败");
		}

	}

	// 查询遗漏订单空回
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result,
				Inventory inventory) {

			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null)
				return;

			SDKManager.log("查询遗漏订单: " + result);

			// Is it a failure?
			if (result.isFailure()) {
				SDKManager.log("查询遗漏订单失败 Failed to query inventory: " + result);
				return;
			} else {
				SDKManager.log("inventory: " + inventory);
				String sku;
				try {
					// Example: SKUs ["a","b"] with only "b" owned skips "a", consumes "b" and sets
					// isHaveConsume, leaving the price query to the consume callback. A
					// JSONException stops the loop, but the price query still runs below if
					// nothing was consumed.
					JSONArray googleSkuJson = new JSONArray(googleSkuJsonStr);
					SDKManager.log("googleSkuJson.length() = "
							+ googleSkuJson.length());
					for (int i = 0; i < googleSkuJson.length(); i++) {
						sku = googleSkuJson.getString(i);
						SDKManager.log("sku = " + sku);
						Purchase purchase = inventory.getPurchase(sku);
						if (purchase == null) {
							SDKManager.log(sku + " purchase商品信息为空");
							continue;
						}

						isHaveConsume = true;
						mHelper.consumeAsync(purchase,
								mConsumeFinishedListener);
						SDKManager.log("商品ID" + sku + "未消耗"+purchase.getOrderId());
					}

				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				if (!isHaveConsume) {
					queryInventoryAllPrice();
				}
				return;
			}
		}
	};

	//查询价格清单
		public void queryInventoryAllPrice() {
			SDKManager.log("启动谷歌查询全部商品清单");
			super.queryInventory();

			if (mHelper != null && iap_is_ok) {
				//添加需要查询的商品ID组
				List <String> moreSkus = new ArrayList<String> ();
				String sku;
				try {
					JSONArray googleSkuJson = new JSONArray(googleSkuJsonStr);
					SDKManager.log("googleSkuJsonStr++++++++++ == "+googleSkuJsonStr);
					SDKManager.log("googleSkuJson.length() = "
							+ googleSkuJson.length());
					for (int i = 0; i < googleSkuJson.length(); i++) {
						sku = googleSkuJson.getString(i);
						moreSkus.add(sku);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Passing true asks for item details, which the price listener reads through
				// getSkuDetails. If parsing failed part way, the query still runs with the SKUs
				// added so far.
				mHelper.queryInventoryAsync(true, moreSkus,mGotInventoryAllPriceListener);
			} else {
				SDKManager.log("mHelper == null,查询遗漏订单失败");
			}
		}

		// 查询价格清单回调
		IabHelper.QueryInventoryFinishedListener mGotInventoryAllPriceListener = new IabHelper.QueryInventoryFinishedListener() {
			public void onQueryInventoryFinished(IabResult result,
					Inventory inventory) {

				// Have we been disposed of in the meantime? If so, quit.
				if (mHelper == null)
					return;

				SDKManager.log("查询价格清单: " + result);

				// Is it a failure?
				if (result.isFailure()) {
					SDKManager.log("查询价格清单失败 Failed to query inventory: " + result);
					return;
				} else {
					SDKManager.log("inventory: " + inventory);
					String sku;
					try {
						JSONArray googleSkuJson = new JSONArray(googleSkuJsonStr);
						final JSONObject priceListJson = new JSONObject();
						SDKManager.log("查询价格清单googleSkuJson.length() = "+ googleSkuJson.length());
						for (int i = 0; i < googleSkuJson.length(); i++) {
							sku = googleSkuJson.getString(i);
							SDKManager.log("查询价格清单:sku = "+ sku);
							// SKUs without details are left out, so the JSON holds only known
							// items, for example {"a":"$0.99"}.
							if(inventory.getSkuDetails(sku)!=null){
								String price = inventory.getSkuDetails(sku).getPrice();
								priceListJson.put(sku, price);
								SDKManager.log("price = "+price);
							}
						}
						SDKManager.log("priceListJson.toString()="+priceListJson.toString());		
						// The native price callback is queued onto the Cocos2d-x GL thread instead
						// of being called from this billing callback's thread.
						Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			                @Override
			                public void run() {
			            		GooglePayPlatform.getGooglePriceJsonCallBack(priceListJson.toString());
			                }
			            });
						
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					return;
				}
			}
		};
		
		//支付空回调
		IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
			public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
				SDKManager.log("Purchase finished: " + result + ", purchase: "
						+ purchase);

				// if we were disposed of in the meantime, quit.
				if (mHelper == null)
					return;

				if (result.isFailure()) {
					int response = result.getResponse();
					// An item already owned is consumed so it can be bought again, but this attempt
					// still reports failure, and the consume callback may later report success
					// separately.
					if (response == IabHelper.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED) {
						SDKManager.log("商品已购买");
						mHelper.consumeAsync(purchase,
								mConsumeFinishedListener);
					}
					SDKManager.log("购买失败");
					onPayCallback(false, null);
					return;
				}

				SDKManager.log("购买成功 Purchase successful.");
				// The game is told of a purchase only after the consume succeeds, in the consume
				// callback, not here.
				mHelper.consumeAsync(purchase, mConsumeFinishedListener);
				return;
			}
		};

		//消耗空回调
		IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
			public void onConsumeFinished(final Purchase purchase, IabResult result) {
				SDKManager.log("Consumption finished. Purchase: " + purchase
						+ ", result: " + result);

				// if we were disposed of in the meantime, quit.
				if (mHelper == null)
					return;
				
				// The payload keys are "order" and "signture", spelled as the receiving side reads
				// them; if a put throws, the partial JSON is still sent.
				JSONObject inapp_data = new JSONObject();
				try {
					inapp_data.put("order", purchase.getOriginalJson());
					inapp_data.put("signture", purchase.getSignature());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final String data = inapp_data.toString();
				// Consumes started by the inventory scan also land here, so a left-over purchase
				// is reported through onPayCallback(true, ...) just like a new one. The first
				// successful consume clears isHaveConsume and starts the price query.
				if (result.isSuccess()) {
					if (isHaveConsume) {
						isHaveConsume = false;
						queryInventoryAllPrice();
					}
					SDKManager.log("支付消耗成功: " + result);
					onPayCallback(true, data);
				} else {
					onPayCallback(false, null);
					SDKManager.log("支付消耗失败 Error while consuming: " + result);
				}
				
			}
		};

	/**
	 * Before setup succeeds this only logs; after it succeeds the context is cast to Activity and
	 * the result returns through onActivityResult.
	 */
	public void googlePay(String product_id, String developerPayload) {
		if (iap_is_ok) {
			SDKManager.log("支付商品");
			mHelper.launchPurchaseFlow((Activity)_context, product_id,GooglePayPlatform.RC_REQUEST ,mPurchaseFinishedListener, developerPayload);	
		} else {
			SDKManager.log("GooglePlay初始化失败,当前无法进行支付，请确定您所在地区支持Google Play支付或重启游戏再试！");
		}
		return;
	}
	
	public static native void getGooglePriceJsonCallBack(String priceListJson);

	/**
	 * On failure data is null, so "pay_info" is stored as null; pay_style marks the result as
	 * coming from Google Play.
	 */
	public void onPayCallback(boolean isComplete, String data) {
		if (isComplete) {
			SDKManager.log("谷歌支付成功 发送支付成功给服务器");
		} else {
			SDKManager.log("谷歌支付失败 发送支付失败给服务器");
		}
		Bundle b = new Bundle();
		b.putString("pay_info", data);
		b.putInt("pay_style",
				SdkPlatformProxy.PAY_PLAT_GOOGLE);
		setListenerCallbakResult(1,
				isComplete, b);

	}
	/**
	 * Each result is logged, then offered to mHelper, which decides whether it belongs to its
	 * purchase flow and, if so, drives the purchase listener above.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		SDKManager.log(String.format("google In-app Billing onActivityResult - requestCode:%d resultCode:%d", requestCode, resultCode));
		if (mHelper == null) return;

		// Pass on the activity result to the helper for handling
		
		if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(requestCode, resultCode, data);
		}
		else {
			SDKManager.log("onActivityResult handled by IABUtil.");
		}

	}
	
	/**
	 * Its return is parsed as a JSON array of SKU strings by every method that walks the product
	 * list.
	 */
	public static native String getGoogleSkus();
	// google payment end
}
