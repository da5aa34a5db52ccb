/*
 * Marks ad platforms as their own kind of SdkObject, adding nothing but the constructor.
 */
package com.jaeger.util.sdk.platform.adPlatform;

import android.content.Context;

import com.jaeger.util.sdk.SdkObject;

/**
 * Base of the ad platforms.
 */
public abstract class SdkAdPlatform extends SdkObject {

	public SdkAdPlatform(Context context) {
		super(context);
	}
}
