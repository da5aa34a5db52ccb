// Stand-in for the Chartboost ad SDK's delegate.
package com.chartboost.sdk;

import android.app.Activity;

/**
 * Only one callback here; the SDK's delegate has many.
 */
public abstract class ChartboostDelegate {
	public void didPauseClickForConfirmation(Activity activity) {
	}
}
