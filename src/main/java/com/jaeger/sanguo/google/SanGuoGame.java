/*
 * Runs the Cocos2d-x Lua game as an Android activity and passes its lifecycle on to helper layers.
 * onCreate sets up the Facebook SDK, the Util layer and event tracking, and sends an Install event
 * only on the first launch. The other lifecycle callbacks call the superclass first and then
 * forward to Util, and some also to ShareSdkManager. Back presses go to Util before the
 * superclass.
 */
package com.jaeger.sanguo.google;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.FacebookSdk;
import com.jaeger.sdk.EventTracker;
import com.jaeger.util.ShareSdkManager;
import com.jaeger.util.Util;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SanGuoGame extends   Cocos2dxActivity {
	static {
        // The static initializer loads the native game library when the class loads, so it is
        // present before any native method runs.
        System.loadLibrary("cocos2dlua");
    }
	          
    protected void onCreate(Bundle savedInstanceState) {
        
    	super.onCreate(savedInstanceState);
    	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    	
    	FacebookSdk.sdkInitialize(getApplicationContext());
    	Util.setContextAndInstance(this,this,savedInstanceState);
    	
    	EventTracker.setAppID(getString(R.string.appsflyer_app_id));
    	EventTracker.startTracking(getString(R.string.appsflyer_app_key));
    	JSONObject eventJsonData = new JSONObject();
    	// Cocos2dxHelper keeps the launched flag across runs, so the Install event goes out once
    	// per installation. The first run reads false, sends the event and stores true; later runs
    	// skip the block. If the put fails, an empty JSON object is still tracked.
    	if(!Cocos2dxHelper.getBoolForKey("launched", false)){
    		try {
				eventJsonData.put("eventName", "Install");
			} catch (JSONException e) {
				e.printStackTrace();
			} 
    		EventTracker.trackEvent(eventJsonData.toString());
    		Cocos2dxHelper.setBoolForKey("launched", true);
    	}
    }

    protected void onDestroy()
    {
    	super.onDestroy();
    	Util.onDestroy();
    	ShareSdkManager.getInstance().onDestroy();
    }

    protected void onPause()
    {
    	super.onPause();
    	Util.onPause();
    	ShareSdkManager.getInstance().onPause();
    }

    protected void onStop()
    {
    	super.onStop();
    	Util.onStop();
    }

    protected void onResume()
    {
    	super.onResume();
    	Util.onResume();
    }

    protected void onRestart()
    {
    	super.onRestart();
    	Util.onRestart();
    }

    protected void onStart()
    {
    	super.onStart();
    	Util.onStart();
    }

    protected void onSaveInstanceState(Bundle outState)
    {
    	super.onSaveInstanceState(outState);
        // ShareSdkManager receives the bundle after the superclass has written its own state into
        // it.
        ShareSdkManager.getInstance().onSaveInstanceState(outState);  
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	super.onActivityResult(requestCode, resultCode, data);
    	Util.onActivityResult(requestCode, resultCode, data);
    }

    public void onBackPressed()
    {
    	// Util handles the press before the superclass, which may finish the activity.
    	Util.onBackPressed();
    	super.onBackPressed();
    }
    
     public Cocos2dxGLSurfaceView onCreateGLSurfaceView() {
         // The engine draws into LuaGLSurfaceView rather than the default surface view.
         return new LuaGLSurfaceView(this);
     }
}
