/*
 * Gives every platform the same shape: a constructor that keeps the context, an initPlatformSdk
 * each platform must write, and empty Activity lifecycle hooks for subclasses to override.
 */
package com.jaeger.util.sdk;

import android.content.Context;
import android.content.Intent;

import com.jaeger.sanguo.google.SanGuoGame;

/**
 * Base of every platform. _context is the SanGuoGame that initWithConfig was given, and _activity
 * the same object as the activity. The lifecycle methods do nothing unless a platform overrides
 * them.
 */
public abstract class SdkObject {
	public interface CommonResultListener {
		void onComplete(SdkResult result);
	}

	protected Context _context;
	protected SanGuoGame _activity;

	public SdkObject(Context context) {
		_context = context;
		// The cast throws ClassCastException unless the context is a SanGuoGame, so a platform can
		// be built only around the game activity.
		_activity = (SanGuoGame) context;
	}

	public abstract void initPlatformSdk();

	public void onDestroy() {
	}

	public void onPause() {
	}

	public void onStop() {
	}

	public void onResume() {
	}

	public void onRestart() {
	}

	public void onStart() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onBackPressed() {
	}
}
