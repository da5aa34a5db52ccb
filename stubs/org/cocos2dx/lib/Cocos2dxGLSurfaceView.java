// Stand-in for the Cocos2d-x GL view: a plain view whose queueEvent runs each event, in order, on
// one stand-in GL thread. The last view made is the instance; dialog is the game's exit dialog.
package org.cocos2dx.lib;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Extends View, not GLSurfaceView as in Cocos2d-x, so nothing renders.
 */
public class Cocos2dxGLSurfaceView extends View {
	public static Cocos2dxGLSurfaceView instance;
	public static Dialog dialog;
	public Cocos2dxRenderer mCocos2dxRenderer = new Cocos2dxRenderer();
	private final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, "GLThread"));

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
		instance = this;
	}

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		glThread.execute(event);
	}
}
