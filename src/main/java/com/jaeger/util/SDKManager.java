/*
 * Bridges the game's native code and the SdkPlatformProxy login and payment SDK. Native code calls
 * into the singleton, which switches to the UI thread through the static SanGuoGame context to
 * drive the SDK. SDK listeners report back through sdkCallBack, which moves to the GL thread and
 * calls the native callback chosen by a type code. setContext must run first, because it stores
 * the context used to reach both threads and may start SDK initialisation. Role data saved by
 * submitUcExtendData feeds later cash payments, and the activity lifecycle is forwarded through
 * static methods.
 */
package com.jaeger.util;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.jaeger.sanguo.google.SanGuoGame;
import com.jaeger.util.sdk.SdkConfig;
import com.jaeger.util.sdk.SdkObject;
import com.jaeger.util.sdk.SdkPlatformProxy;
import com.jaeger.util.sdk.SdkResult;
import com.jaeger.util.sdk.platform.payPlatform.SdkPayPlatform;
import com.jaeger.util.sdk.platform.signInPlatform.SdkSignInPlatform;

import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
	
	
	private static SDKManager instance;
	
	/**
	 * Passed to the SDK at initialisation; it stays null unless setContext received a bundle.
	 */
	public Bundle savedInstanceState = null;
	
	private static SanGuoGame context = null;
	
	/**
	 * Type codes for sdkCallBack; each one selects one native callback.
	 */
	public final static int LOGIN = 0;
	
	public final static int INIT_SERVER = 1;
	
	public final static int PAY = 2;
	
	public final static int PAY_GOOGLE = 3;
	
	public final static int LOGOUT = 4;
	
	public final static int INIT_SDK = 5;
	
	/**
	 * Gates the output of log and showToastMessage; it starts true.
	 */
	public static boolean isDebugState=true;
	
	public static boolean isInitSdk = false;
	
	/**
	 * Chooses the init path. When true, setContext starts the SDK; when false, the SDK waits for
	 * an explicit initSdk call. Exactly one of the two paths reaches initSdk_.
	 */
	public static boolean isInitInOnCreate = true;
	
	public static boolean isCanLogin = true;
	
	/**
	 * PushManager reads this to exit after the last reminder is scheduled.
	 */
	public static boolean isExit = false;
	
	public static native void onLogout();
	
	public static native void onPayWithConfigStr(String payConfig);
	
	public static native void onServerInit(int sid);
	
	public static native void loginCallback(String userInfo);
	
	public static native void onPay(int sid);
	
	public static native void initSDKSuccess();
	
	public static SDKManager getInstance(){
		if(instance == null)
		{
			instance =  new SDKManager();
		}
		return instance;
	}
	public static void initSdkInOnCreate()
	{
		if(isInitInOnCreate)
		{
			SDKManager.getInstance().initSdk_();
		}
	}
	public void initSdk()
	{
		if(!isInitInOnCreate)
		{
			initSdk_();
		}
	}
	
	public void initSdk_() {
		context.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() {
				// The flag is set before setup begins, so it is true even if initialisation does
				// not complete.
				isInitSdk = true;
				SdkConfig sdkConfig = new SdkConfig();
				sdkConfig.setChannel(2);
				// 初始化SDK
				SdkPlatformProxy.getInstance().initWithConfig(context,
						savedInstanceState, sdkConfig,
						new SdkObject.CommonResultListener() {
							// 初始化SDK接口回调监听
							@Override
							public void onComplete(SdkResult result) {
								// Only a completed result reaches native code; an incomplete init
								// is neither logged nor reported.
								if (result.isComplete()) {
									log("SDK初始化成功");
									sdkCallBack(INIT_SDK, null);
								}
							}
						}, payResultListener);

				// 登录监听接口
				SdkPlatformProxy.getInstance().setLoginResultListener(
						new SdkSignInPlatform.LoginResultListener() {
							@Override
							public void onLogin(SdkResult sdkResult) {
								// user_id is read before the status is checked, and loginCallback
								// receives it in both branches, so the call alone does not tell
								// native code whether login succeeded.
								String userId = sdkResult.getResultInfo()
										.getString("user_id");

								if (sdkResult.isComplete()) {

									sdkCallBack(LOGIN, userId);
									log("登录成功 userId = " + userId);

								} else {
									sdkCallBack(LOGIN, userId);
									log("登录失败" + userId);
								}
							}

							@Override
							public void onLogout(SdkResult result) {
								// 在游戏内登出回调

								if (result.isComplete()) {
									sdkCallBack(LOGOUT, null);

									log("登出成功");
								} else {
									log("登出失败");
								}
							}

						});
			}
		});
	}
	
	public void setContext(SanGuoGame c,Bundle savedInstanceState)
	{
		context = c;
		// The bundle is stored before initSdkInOnCreate, so initialisation hands this activity's
		// saved state to the SDK.
		this.savedInstanceState = savedInstanceState;
		initSdkInOnCreate();
	}
	//登录游戏
	public void login()
	{
		log("登录游戏");
		if(context!=null)
		{
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SdkPlatformProxy.getInstance().login();
				} 
			});
		}
	}
	//登录游戏
	public void login(final String parameter)
	{
		log("loginPlatform = "+parameter);
		if(context!=null)
		{
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					String platform = parameter;
					// Only "Facebook" starts an SDK login; "visitor" and any other value do
					// nothing. A null parameter throws inside the UI-thread runnable.
					if(platform.equals("Facebook"))
					{
						log("platform_facebook = "+platform);
						SdkPlatformProxy.getInstance().login();
					}
					else if(platform.equals("visitor"))
					{
					}
				} 
			});
		}
	}
	
	//登出游戏
	public void logout()
	{
		log("登出游戏");
		if(context!=null)
		{
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					SdkPlatformProxy.getInstance().logout();
				} 
			});
		}
	}
	//切换账号
	   public void changeAccount(){
	       log("切换账号");
			if(context!=null)
			{
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A toast needs a Looper, which the GL thread that calls this lacks.
						showToastMessage("切换账号");
						SdkPlatformProxy.getInstance().changeAccount();
					} 
				});
			}
	   }
	  
	   //初始化服务器
	public void initServer(String serverId,String serverName)
	{
		log("serverId++++ = "+serverId);
		log("serverName+++ = "+serverName);
		if(context!=null)
		{
			// The server id and name are only logged; native code always receives onServerInit(1).
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					//通知服务器初始化完成
					sdkCallBack(INIT_SERVER, "1");
				} 
			});
		}
	}
	public String getLasLogintUserName(){
		return "";
	}

	String itemName_ = "";
	String itemId_ = "";
	int amount_ = 0;
	int count_ = 0;
	String orderId_ = "";
	String googleItemId_ = "";
	int payPlatform_ = 0;
	//调用支付
	public void pay(String payConfig)
	{
		Log.d("", "payConfig = "+payConfig);
		JSONObject payJson = null;
		try {
			// Fields are set in key order. If a key is missing or has the wrong type, the fields
			// before it take the new values and those after it keep the previous call's values,
			// and the pay request is still sent.
			payJson = new JSONObject(payConfig);
			itemName_ = payJson.getString("itemName");
			itemId_ = payJson.getString("itemId");
			amount_ = payJson.getInt("itemAmount");
			count_ = payJson.getInt("itemCount");
			orderId_ = payJson.getString("orderID");
			googleItemId_ = payJson.getString("googleItemId");
			payPlatform_ = payJson.getInt("payPlatType");
			Log.d("", "itemName_ = "+itemName_+" itemId_ ="+itemId_+" amount_"+amount_+" count_"+count_+" orderId_"+orderId_+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(context!=null)
		{
			// Taken now, as a later pay call overwrites the fields before the UI thread runs this one.
			final String googleItemId = googleItemId_;
			final String payload = itemId_;
			final String callBackInfo = orderId_;
			final int payPlatform = payPlatform_;
			context.runOnUiThread(new Runnable()
			{
				@Override
				public void run() 
				{
					log("itemName_ = "+itemName_+"itemId_ = "+itemId_+"amount_ = "+amount_+"count_ = orderId = "+orderId_+"payPlatform = "+payPlatform_+"");
					//向SDK申请开始付款接口 amount：是金额
					
                    Bundle payInfo = new Bundle();
                    // Style 0 is a Google Play purchase keyed by googleItemId, with itemId as
                    // payload. Style 1 is a cash payment carrying the amount, the role name, zone
                    // and role id stored by submitUcExtendData, and the order id as payload. Any
                    // other style sends only pay_style.
                    switch(payPlatform)
                    {
                    case 0:
                    	payInfo.putString("productId", googleItemId);
            			payInfo.putString("payload", payload);
                    	break;
                    case 1:
                    	payInfo.putInt("amount", amount_);
                        payInfo.putString("nick", roleName);
                        payInfo.putString("serverId",zoneId);
                        payInfo.putString("user_id",roleId);
                        payInfo.putString("payload", callBackInfo);
                    	break;
                    }
                    payInfo.putInt("pay_style", payPlatform);
					SdkPlatformProxy.getInstance().pay(payInfo);

				}
			});
		}
	}
	
	public SdkPayPlatform.PayResultListener payResultListener = new SdkPayPlatform.PayResultListener() {
		@Override
		public void onPay(SdkResult sdkResult) {
			// A completed result with pay_style 0 forwards the pay_info JSON to
			// onPayWithConfigStr, and style 1 reports onPay(1). Any incomplete result reports
			// onPay(0). A completed result with another style reports nothing.
			if (sdkResult.isComplete()) {
				String googlePlayJsonString = sdkResult.getResultInfo()
						.getString("pay_info");
				int payStyle = sdkResult.getResultInfo().getInt("pay_style");

				switch (payStyle) {
				case 0:
					log("SDKManager.谷歌支付成功");
					sdkCallBack(PAY_GOOGLE, googlePlayJsonString);
					break;

				case 1:
					log("SDKManager.金流支付成功");
					sdkCallBack(PAY, "1");
					break;
				}
			} else {
				log("SDKManager.支付失败");
				sdkCallBack(PAY, "0");
			}
		}
	};

	/**
	 * Role data for the cash payment branch of pay; these stay empty until submitUcExtendData
	 * runs.
	 */
	String roleId = "";
	String roleName = "";
	String roleLevel = "";
	String zoneId = "";
	String zoneName = "";
	String isNewRole = "";

	//保存角色信息并查询库存
	public void submitUcExtendData(String roleId_,String roleName_,String roleLevel_,String zoneId_,String zoneName_,String isNewRole_)
	{
		log("roleId = "+roleId_+ " roleName = "+roleName_+" roleLevel = "+roleLevel_+" zoneId = "+zoneId_+" zoneName_ = "+zoneName_+" isNewRole_ ="+isNewRole_+"");
		
		HashMap<String,String> fmaps = new HashMap<String, String>();		
		roleId = roleId_;//角色id
		roleName = roleName_;//角色名称
		roleLevel = roleLevel_;//角色等级
		zoneId = zoneId_;//游戏区服id
		zoneName = zoneName_;//游戏区服名称
		isNewRole = isNewRole_;//是否是新角色。
		
		fmaps.put("roleId", roleId);//角色id
		fmaps.put("roleName", roleName);//角色名称 
		fmaps.put("roleLevel", roleLevel);//角色等级信息
		fmaps.put("zoneId", zoneId);//服务器分组id
		fmaps.put("zoneName", zoneName);//服务器分组名称 
		fmaps.put("isNewRole", isNewRole);//是否是新角色
		
        context.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() 
			{
				// The role fields are assigned before this query is queued, so a cash payment
				// started afterwards uses this role.
				SdkPlatformProxy.getInstance().queryInventory();
			}
		});
	}
	
	public void setUidAndName(String uid_,String sdkUserName_)
	{
		log("uid_ = "+uid_+"sdkUserName_ = "+sdkUserName_);
        context.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() 
			{
			}
		});
	}
	
	//退出游戏界面
	public static void onExitGame()
	{
		context.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() 
			{
				// Shows the dialog held statically by Cocos2dxGLSurfaceView, which must exist
				// before this is called.
				Cocos2dxGLSurfaceView.dialog.show();
			}
		});
	}
	
	public static void onExit()
	{
		// SDK teardown is called directly first, because System.exit(0) ends the process right
		// after finish is requested.
		SDKManager.onDestroy();
		context.finish();
        System.exit(0);
	}
	
	public static void onDestroy()
	{
		SdkPlatformProxy.getInstance().onDestroy();
	}
    /**
     * Each lifecycle call passes straight to SdkPlatformProxy.
     */
    public static void onPause(){
		SdkPlatformProxy.getInstance().onPause();
	}
    public static void onStop(){
		SdkPlatformProxy.getInstance().onStop();
	}
    public static void onResume(){
    	SdkPlatformProxy.getInstance().onResume();
   	}
    public static void onRestart(){
		SdkPlatformProxy.getInstance().onRestart();
	}
    public static void onStart(){
		SdkPlatformProxy.getInstance().onStart();
	}
    public static void onActivityResult(int requestCode, int resultCode, Intent data){
    	SdkPlatformProxy.getInstance().onActivityResult(requestCode,resultCode,data);
    }
    public static void onBackPressed(){
		SdkPlatformProxy.getInstance().onBackPressed();
	}
	//显示Toast消息
	public static void showToastMessage(String message){
		if(isDebugState)
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}
	
	//输出调试日志
	public static void log(String message){
		if(isDebugState)
			Log.d("google play", message);
	}
	
	
	public static void sdkCallBack(final int type,final String result)
	{	
		// Native callbacks run on the GL thread where the engine runs, so SDK results that arrive
		// on the UI thread are posted there.
		context.runOnGLThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() {
				log("type = " +type+"result = "+result);
				switch(type)
				{
					case LOGIN:
					loginCallback(result);
					break;
					case PAY:
					// PAY and INIT_SERVER parse result as an integer, so they need a numeric
					// string such as "1" or "0"; any other string throws NumberFormatException on
					// the GL thread.
					onPay(Integer.parseInt(result));
					break;
					case PAY_GOOGLE:
					onPayWithConfigStr(result);
					break;
					case INIT_SERVER:
						onServerInit(Integer.parseInt(result));
					break;
					case LOGOUT:
						onLogout();
					break;
					case INIT_SDK:
						initSDKSuccess();
					break;
				}
			}
		});
	}
}
