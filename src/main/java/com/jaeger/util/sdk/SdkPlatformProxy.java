/*
 * Routes sign-in, payment and ad calls to SDK wrappers chosen by the configured channel, and
 * forwards activity lifecycle events to them. initWithConfig must run first: it picks one sign-in
 * platform, fills the pay and ad vectors by channel, attaches the listeners and initializes
 * everything. After that, login, logout, changeAccount and the login listener go to the sign-in
 * platform, and pay goes to the pay platform at the Bundle's index. Every lifecycle method reaches
 * the sign-in platform, then each pay platform, then each ad platform, in vector order.
 */
package com.jaeger.util.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.jaeger.util.SDKManager;
import com.jaeger.util.sdk.platform.adPlatform.ChartBoostPlatform;
import com.jaeger.util.sdk.platform.adPlatform.SdkAdPlatform;
import com.jaeger.util.sdk.platform.payPlatform.GooglePayPlatform;
import com.jaeger.util.sdk.platform.payPlatform.SdkPayPlatform;
import com.jaeger.util.sdk.platform.signInPlatform.FacebookSignInPlatform;
import com.jaeger.util.sdk.platform.signInPlatform.GoogleSignInPlatform;
import com.jaeger.util.sdk.platform.signInPlatform.SdkSignInPlatform;

import java.util.Vector;

/**
 * 渠道接口封装代理类
 * @see SdkSignInPlatform
 * @see SdkPayPlatform
 * @see SdkAdPlatform
 * */
public class SdkPlatformProxy {
	/**
	 * Kept from initWithConfig; only its channel is read in this class.
	 */
	private SdkConfig _sdkConfig = null;
	
	/**
	 * Null until initWithConfig picks one; every method that calls it throws NullPointerException
	 * before then.
	 */
	private SdkSignInPlatform signInPlatform = null;
	Vector<SdkSignInPlatform> signInPlatformsVector = null;
	/**
	 * Positions follow the PAY_PLAT_ constants, so an entry's index is the pay_style value that
	 * selects it in pay.
	 */
	Vector<SdkPayPlatform> payPlatformsVector = null;
	Vector<SdkAdPlatform> adPlatformsVector = null;
	
	private static SdkPlatformProxy instance = null;
	
	/**
	 * The vectors start empty and are filled only by initWithConfig, so before it every loop here
	 * runs zero times.
	 */
	public SdkPlatformProxy() {
		payPlatformsVector = new Vector<SdkPayPlatform>();
		signInPlatformsVector = new Vector<SdkSignInPlatform>();
		adPlatformsVector = new Vector<SdkAdPlatform>();
	}
	
	public static SdkPlatformProxy getInstance() {
		if (instance == null) {
			instance = new SdkPlatformProxy();
		}
		return instance;
	}

	//	初始化各平台sdk
	public void initPlatformSdk() {
		// Sign-in first, then pay and ad platforms in vector order; the lifecycle methods below
		// keep the same order.
		signInPlatform.initPlatformSdk();
		for(int i = 0;i<payPlatformsVector.size();i++){
		SdkPayPlatform payPlatform = payPlatformsVector.get(i);
		payPlatform.initPlatformSdk();
		}
		for(int i = 0;i<adPlatformsVector.size();i++){
			SdkAdPlatform adPlatform = adPlatformsVector.get(i);
			adPlatform.initPlatformSdk();
		}
		
		
	}
	
	public static final int AD_PLAT_CHARTBOOST = 0;
	
	public static final int PAY_PLAT_GOOGLE = 0;
	/**
	 * No channel in initWithConfig fills this index, so it is valid only if another pay platform
	 * is added there.
	 */
	public static final int PAY_PLAT_GUMP = 1;

	public void login() {
		signInPlatform.login();
	}

	public void logout() {
		SDKManager.log("proxy_logout");
		signInPlatform.logout();
	}

	public void changeAccount() {
		signInPlatform.changeAccount();
	}

	public void pay(Bundle payInfo) {
		// Bundle.getInt gives 0 for a missing key, which selects PAY_PLAT_GOOGLE; an index with no
		// entry, such as 1 after either channel, makes Vector.get throw
		// ArrayIndexOutOfBoundsException.
		int paytype =  payInfo.getInt("pay_style");
		payPlatformsVector.get(paytype).pay(payInfo);
 
	}

	public void queryInventory() {
		for(int i = 0;i<payPlatformsVector.size();i++){
			SdkPayPlatform payPlatform = payPlatformsVector.get(i);
			payPlatform.queryInventory();
			}
	}

	/**
	 * 渠道接口初始化
	 * @param context SanGuoGame实例
	 * @param savedInstanceState 传给FacebookSignInPlatform
	 * @param sdkConfig 详细说明请查看SdkConfig
	 * @param initSdkCRL 初始化结果回调
	 * @param paySdkCRL  支付结果回调
	 * */
	public void initWithConfig(Context context, Bundle savedInstanceState,
			SdkConfig sdkConfig,
			SdkObject.CommonResultListener initSdkCRL,
			SdkPayPlatform.PayResultListener paySdkCRL) {
		
		this._sdkConfig = sdkConfig;
		// Channel 1 gives Google sign-in and Google pay; channel 2 gives Facebook sign-in, Google
		// pay and Chartboost ads.
		switch (_sdkConfig.getChannel()) {
		case 1:
			signInPlatform = new GoogleSignInPlatform(context);
			// add with an index inserts, which works here because the vector is empty and 0 is not
			// beyond its size.
			payPlatformsVector.add(PAY_PLAT_GOOGLE,new GooglePayPlatform(context));
			break;

		case 2:
			signInPlatform = new FacebookSignInPlatform(context,savedInstanceState);
			payPlatformsVector.add(PAY_PLAT_GOOGLE,new GooglePayPlatform(context));
			adPlatformsVector.add(AD_PLAT_CHARTBOOST,new ChartBoostPlatform(context));
			break;
		// Any other channel leaves signInPlatform null, so setInitResultListener below throws
		// NullPointerException.
		default:
			break;
		}
		// Pay listeners and the init listener are attached before initPlatformSdk, so they are
		// already in place when initialization runs.
		for(int i = 0;i<payPlatformsVector.size();i++){
			SdkPayPlatform payPlatform = payPlatformsVector.get(i);
			payPlatform.setPayResultListener(paySdkCRL);
			}
		signInPlatform.setInitResultListener(initSdkCRL);
		 
		initPlatformSdk();
	}

	public void setLoginResultListener(SdkSignInPlatform.LoginResultListener loginSdkCRL) {
		signInPlatform.setLoginResultListener(loginSdkCRL);
	}

	public void onDestroy() {
		signInPlatform.onDestroy();
		 
		for(int i = 0;i<payPlatformsVector.size();i++){
			SdkPayPlatform payPlatform = payPlatformsVector.get(i);
			payPlatform.onDestroy();
			}
		for(int i = 0;i<adPlatformsVector.size();i++){
			SdkAdPlatform adPlatform = adPlatformsVector.get(i);
			adPlatform.onDestroy();
			}
	}

	public void onPause() {
		signInPlatform.onPause();
 
 
		for(int i = 0;i<payPlatformsVector.size();i++){
			SdkPayPlatform payPlatform = payPlatformsVector.get(i);
			payPlatform.onPause();
			}
		for(int i = 0;i<adPlatformsVector.size();i++){
			SdkAdPlatform adPlatform = adPlatformsVector.get(i);
			adPlatform.onPause();
			}
	}

	public void onStop() {
		signInPlatform.onStop();
 
		for(int i = 0;i<payPlatformsVector.size();i++){
		SdkPayPlatform payPlatform = payPlatformsVector.get(i);
		payPlatform.onStop();
		}
		for(int i = 0;i<adPlatformsVector.size();i++){
		SdkAdPlatform adPlatform = adPlatformsVector.get(i);
		adPlatform.onStop();
		}
	}

	public void onResume() {
		signInPlatform.onResume();
		 
		for(int i = 0;i<payPlatformsVector.size();i++){
			SdkPayPlatform payPlatform = payPlatformsVector.get(i);
			payPlatform.onResume();
			}
		for(int i = 0;i<adPlatformsVector.size();i++){
		SdkAdPlatform adPlatform = adPlatformsVector.get(i);
		adPlatform.onResume();
		}
	}

	public void onRestart() {
		signInPlatform.onRestart();

		for(int i = 0;i<payPlatformsVector.size();i++){SdkPayPlatform payPlatform = payPlatformsVector.get(i);
		payPlatform.onRestart();
		}
		for(int i = 0;i<adPlatformsVector.size();i++){
			SdkAdPlatform adPlatform = adPlatformsVector.get(i);
			adPlatform.onRestart();
			}
	}

	public void onStart() {
		signInPlatform.onStart();
 
		for(int i = 0;i<payPlatformsVector.size();i++){
			SdkPayPlatform payPlatform = payPlatformsVector.get(i);
			payPlatform.onStart();
			}
		for(int i = 0;i<adPlatformsVector.size();i++){
			SdkAdPlatform adPlatform = adPlatformsVector.get(i);
			adPlatform.onStart();
			}
	}

	/**
	 * Every platform receives every result; nothing here filters by requestCode.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		signInPlatform.onActivityResult(requestCode, resultCode, data);
 
		for(int i = 0;i<payPlatformsVector.size();i++){
			SdkPayPlatform payPlatform = payPlatformsVector.get(i);
			payPlatform.onActivityResult(requestCode, resultCode, data);
			}
		for(int i = 0;i<adPlatformsVector.size();i++){
			SdkAdPlatform adPlatform = adPlatformsVector.get(i);
			adPlatform.onActivityResult(requestCode, resultCode, data);
			}
	}

	public void onBackPressed() {
		signInPlatform.onBackPressed();
 
		for(int i = 0;i<payPlatformsVector.size();i++){
			SdkPayPlatform payPlatform = payPlatformsVector.get(i);
			payPlatform.onBackPressed();
			}
		for(int i = 0;i<adPlatformsVector.size();i++){
			SdkAdPlatform adPlatform = adPlatformsVector.get(i);
			adPlatform.onBackPressed();
			}
	}
}
