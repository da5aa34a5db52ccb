// Stand-in for the Cocos2d-x renderer: tells the stand-in engine when it is paused or resumed.
package org.cocos2dx.lib;

public class Cocos2dxRenderer {
	public void handleOnPause() {
		Cocos2dxEngine.receive("handleOnPause");
	}

	public void handleOnResume() {
		Cocos2dxEngine.receive("handleOnResume");
	}
}
