/*
 * A VideoView that lets the intro video's end reach Lua: given a registered Lua function id, it
 * passes the string "finish" to that function, then frees it.
 */
package cn.sharedream.game;

import android.content.Context;
import android.widget.VideoView;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The intro video's view. doLuaFinishCallback runs on the GL thread once the video ends.
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
	}

	// Calls the Lua function once and releases it, since Lua keeps it only for this call.
	public void doLuaFinishCallback(int luaFunctionId) {
		Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "finish");
		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
	}
}
