/*
 * Holds a completion flag and an optional Bundle, both final and set once by the constructor, for
 * listeners to read.
 */
package com.jaeger.util.sdk;

import android.os.Bundle;

/**
 * A platform's result: whether it completed, and its details (may be null).
 */
public class SdkResult {
	private final boolean isComplete;
	private final Bundle resultInfo;

	public SdkResult(boolean isComplete, Bundle resultInfo) {
		this.isComplete = isComplete;
		this.resultInfo = resultInfo;
	}

	public boolean isComplete() {
		return isComplete;
	}

	public Bundle getResultInfo() {
		return resultInfo;
	}
}
