// Stand-in for a Google Play services OAuth scope.
package com.google.android.gms.common.api;

public final class Scope {
	private final String scopeUri;

	public Scope(String scopeUri) {
		this.scopeUri = scopeUri;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Scope && ((Scope) other).scopeUri.equals(scopeUri);
	}

	@Override
	public int hashCode() {
		return scopeUri.hashCode();
	}
}
