// Stand-in for the Facebook SDK's profile: setting the current one tells every ProfileTracker.
package com.facebook;

public final class Profile {
	private static Profile currentProfile;
	private final String id;

	public Profile(String id) {
		this.id = id;
	}

	public static Profile getCurrentProfile() {
		return currentProfile;
	}

	public static void setCurrentProfile(Profile profile) {
		Profile oldProfile = currentProfile;
		currentProfile = profile;
		// Notifies trackers at once, even if unchanged; the SDK doesn't.
		ProfileTracker.profileChanged(oldProfile, profile);
	}
}
