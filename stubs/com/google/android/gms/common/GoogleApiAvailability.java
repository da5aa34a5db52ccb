// Stand-in for Google Play services' availability check: shows a plain error dialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;

public class GoogleApiAvailability {
	private static final GoogleApiAvailability instance = new GoogleApiAvailability();

	public static GoogleApiAvailability getInstance() {
		return instance;
	}

	/**
	 * Ignores requestCode and always returns true, unlike the library.
	 */
	public boolean showErrorDialogFragment(Activity activity, int errorCode, int requestCode) {
		new AlertDialog.Builder(activity).setMessage("Google Play services error " + errorCode).setPositiveButton("OK", null).show();
		return true;
	}
}
