/*
 * Connects the Lua game to the LanreVan payment client and reports facts about the device's
 * network. Initialisation and cashcard payment go through the client, using the activity from
 * SanGuoGame.getContext(), and send their results to Lua as JSON strings. getMCC and
 * getConnectivityType read the device configuration and the connectivity service.
 */
package com.jaeger.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;

import com.lanrevan.interfaceClass.BlueInitCallback;
import com.lanrevan.pay.BlueMessage;
import com.lanrevan.pay.Client;
import com.lanrevan.pay.ClientHelper;
import com.lanrevan.pay.IPayCallback;
import com.jaeger.sanguo.google.SanGuoGame;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrappers around the LanreVan client. Results reach Lua through global functions looked up
 * by name, so those names must match the Lua side.
 */
public class LanreVan {
	
	public static void init(){
		Client.init((Activity)SanGuoGame.getContext(), new BlueInitCallback(){
			@Override
			public void initComplete(String statusCode,String operator){
				// The Lua handler receives a two-element array in this order: [statusCode,
				// operator].
				JSONArray jsonArray = new JSONArray();
				jsonArray.put(statusCode);
				jsonArray.put(operator);
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("lanreVanInitCompleteHandler", jsonArray.toString());
			}
		});
	}
	
	public static void payByCashcard(String customId,String propsName,String publisher){
		IPayCallback payCallback = new IPayCallback(){
			@Override
			public void onFinished(int responseCode, BlueMessage callbackInfo) {
				// If a put fails, the object sent to Lua lacks that key and any later ones, but it
				// is still sent.
				JSONObject obj = new JSONObject();
				try {
					obj.put("code", callbackInfo.getCode());
					obj.put("operatorId",Client.getOperator());
					obj.put("productId", Client.getProductId());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("lanreVanOnFinished", obj.toString());
			}
		};
        String partnerId = "";
        // The order id joins the custom id, the publisher and a fresh id from ClientHelper with
        // underscores. For example, customId "42" and publisher "ab" give "42_ab_" followed by
        // that id.
        String cashcardOrderId = customId + "_"+ publisher+"_"+ClientHelper.generateTid() ;
        com.lanrevan.pay.LanreVan.getInstance().payByCashcard((Activity)SanGuoGame.getContext(), customId, cashcardOrderId, propsName, publisher, partnerId, null, payCallback);
   	}
	public static int getMCC(){
		// Reads the mobile country code from the current configuration; Android reports 0 when it
		// is undefined.
		return SanGuoGame.getContext().getResources().getConfiguration().mcc;
	}
	
	
	public static String getConnectivityType(){
			ConnectivityManager conManager = (ConnectivityManager) SanGuoGame.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			// Wi-Fi is checked first, so a device with both links reports "wifi". A link that is
			// still connecting counts as up, and a null NetworkInfo for an unsupported type is
			// skipped.
			NetworkInfo networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(networkInfo != null){
				State wifiState = networkInfo.getState();
			    if( wifiState  == State.CONNECTED || wifiState == State.CONNECTING ) {
			    	return "wifi";
			    }
			}
		    
			networkInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			if(networkInfo != null){
				State mobileState = networkInfo.getState();
			    if( mobileState == State.CONNECTED || mobileState == State.CONNECTING ) {
			    	return "mobile";
			    }
			}
		// Returned when neither link is connected or connecting.
		return "";
	}
}
