/*
 * Cocos2dx GL view whose constructor builds the exit dialog with Util.alertDialog and stores it in
 * the inherited dialog field.
 */
package com.jaeger.sanguo.google;

import android.content.Context;

import com.jaeger.util.Util;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's GL view. It makes the exit dialog that SDKManager.onExitGame and the announcement
 * WebView's Back key show.
 */
public class LuaGLSurfaceView extends Cocos2dxGLSurfaceView {

	public LuaGLSurfaceView(Context context) {
		super(context);
		dialog = Util.alertDialog(context);
	}
}
