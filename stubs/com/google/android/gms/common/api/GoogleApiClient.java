// Stand-in for Google Play services' client. The stand-in device has at most one signed-in Google
// account (setSignedInAccount; none by default). connect() reports on the main thread: connected
// while that account is there, else failed with the account screen as resolution.
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GoogleApiClient {
	public static final String ACCOUNT_SCREEN_ACTION = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";
	private static String signedInAccount;
	private final List<ConnectionCallbacks> connectionCallbacks;
	private final List<OnConnectionFailedListener> failedListeners;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean connected;
	private boolean connecting;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public interface ServerAuthCodeCallbacks {
		CheckResult onCheckServerAuthorization(String idToken, Set<Scope> scopeSet);

		boolean onUploadServerAuthCode(String idToken, String serverAuthCode);

		class CheckResult {
			private final Set<Scope> scopes;

			private CheckResult(Set<Scope> scopes) {
				this.scopes = scopes;
			}

			public static CheckResult newAuthRequiredResult(Set<Scope> scopes) {
				return new CheckResult(scopes);
			}

			public static CheckResult newAuthNotRequiredResult() {
				return new CheckResult(null);
			}
		}
	}

	public static class Builder {
		private final List<ConnectionCallbacks> connectionCallbacks = new ArrayList<ConnectionCallbacks>();
		private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			connectionCallbacks.add(callbacks);
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			failedListeners.add(listener);
			return this;
		}

		/**
		 * The API is ignored and build never needs one; the library's build throws when no API was
		 * added.
		 */
		public Builder addApi(Api api) {
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(connectionCallbacks, failedListeners);
		}
	}

	private GoogleApiClient(List<ConnectionCallbacks> connectionCallbacks, List<OnConnectionFailedListener> failedListeners) {
		this.connectionCallbacks = connectionCallbacks;
		this.failedListeners = failedListeners;
	}

	public static void setSignedInAccount(String accountName) {
		signedInAccount = accountName;
	}

	public String getAccountName() {
		return signedInAccount;
	}

	public boolean isConnected() {
		return connected;
	}

	public boolean isConnecting() {
		return connecting;
	}

	public void connect() {
		if (connected || connecting) {
			return;
		}
		connecting = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				if (signedInAccount != null) {
					connected = true;
					for (ConnectionCallbacks callbacks : connectionCallbacks) {
						callbacks.onConnected(null);
					}
				} else {
					ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, new Intent(ACCOUNT_SCREEN_ACTION));
					for (OnConnectionFailedListener listener : failedListeners) {
						listener.onConnectionFailed(result);
					}
				}
			}
		});
	}

	public void disconnect() {
		connected = false;
		connecting = false;
	}

	public void reconnect() {
		disconnect();
		connect();
	}

	// Forgets the signed-in account, so the next connection needs the account screen.
	public void clearDefaultAccountAndReconnect() {
		signedInAccount = null;
		reconnect();
	}
}
