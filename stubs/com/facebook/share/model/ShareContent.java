// Stand-in for the Facebook SDK's share content: its values, as the share screen gets them.
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
	protected final Bundle parameters = new Bundle();

	public Bundle getParameters() {
		return parameters;
	}
}
