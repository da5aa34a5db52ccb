// Stand-in for the Cocos2d-x Lua bridge: the Lua side is the stand-in engine, which logs each call.
package org.cocos2dx.lib;

/**
 * Only logs and returns 0; Cocos2d-x calls into Lua.
 */
public class Cocos2dxLuaJavaBridge {
	public static int callLuaGlobalFunctionWithString(String functionName, String value) {
		Cocos2dxEngine.receive("lua " + functionName + "(" + value + ")");
		return 0;
	}

	public static int callLuaFunctionWithString(int functionId, String value) {
		Cocos2dxEngine.receive("lua function " + functionId + "(" + value + ")");
		return 0;
	}

	public static int releaseLuaFunction(int functionId) {
		Cocos2dxEngine.receive("lua release " + functionId);
		return 0;
	}
}
