// Stand-in for the Facebook SDK's callback manager: hands an activity result to the callback
// registered for its request code. An "error" extra is an error, RESULT_OK a success with the
// result's data, anything else a cancel.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public class CallbackManager {
	private final Map<Integer, FacebookCallback<Intent>> callbacks = new HashMap<Integer, FacebookCallback<Intent>>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	/** Turns the result's data into the RESULT that a caller's callback takes. */
	public abstract static class ResultAdapter<RESULT> implements FacebookCallback<Intent> {
		protected final FacebookCallback<RESULT> callback;

		public ResultAdapter(FacebookCallback<RESULT> callback) {
			this.callback = callback;
		}

		@Override
		public void onCancel() {
			callback.onCancel();
		}

		@Override
		public void onError(FacebookException error) {
			callback.onError(error);
		}
	}

	/**
	 * Public here; the SDK keeps this registration on its internal CallbackManagerImpl.
	 */
	public void registerCallback(int requestCode, FacebookCallback<Intent> callback) {
		callbacks.put(requestCode, callback);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		FacebookCallback<Intent> callback = callbacks.get(requestCode);
		if (callback == null) {
			return false;
		}
		if (data != null && data.hasExtra("error")) {
			callback.onError(new FacebookException(data.getStringExtra("error")));
		} else if (resultCode == Activity.RESULT_OK) {
			callback.onSuccess(data);
		} else {
			callback.onCancel();
		}
		return true;
	}
}
