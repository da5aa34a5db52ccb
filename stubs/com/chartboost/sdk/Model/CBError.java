// Stand-in for the Chartboost ad SDK's errors.
package com.chartboost.sdk.Model;

public final class CBError {
	/**
	 * Only two impression errors here; the SDK defines more.
	 */
	public enum CBImpressionError {
		INTERNAL,
		NO_AD_FOUND
	}

	public enum CBClickError {
		URI_INVALID,
		URI_UNRECOGNIZED
	}
}
