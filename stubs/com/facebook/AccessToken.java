// Stand-in for the Facebook SDK's access token: the current one is set by a successful login
// result and cleared by LoginManager.logOut.
package com.facebook;

import java.util.Set;

public final class AccessToken {
	/**
	 * Kept only in memory here; the SDK caches the current token on disk.
	 */
	private static AccessToken currentAccessToken;
	private final String token;
	private final String userId;
	private final Set<String> permissions;

	public AccessToken(String token, String userId, Set<String> permissions) {
		this.token = token;
		this.userId = userId;
		this.permissions = permissions;
	}

	public static AccessToken getCurrentAccessToken() {
		return currentAccessToken;
	}

	public static void setCurrentAccessToken(AccessToken accessToken) {
		currentAccessToken = accessToken;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public Set<String> getPermissions() {
		return permissions;
	}
}
