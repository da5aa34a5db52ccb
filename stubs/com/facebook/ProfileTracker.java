// Stand-in for the Facebook SDK's profile tracker: tracks from creation until stopTracking.
package com.facebook;

import java.util.ArrayList;
import java.util.List;

public abstract class ProfileTracker {
	private static final List<ProfileTracker> trackers = new ArrayList<ProfileTracker>();

	public ProfileTracker() {
		trackers.add(this);
	}

	protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

	public void stopTracking() {
		// A stopped tracker can't resume here; the SDK offers startTracking.
		trackers.remove(this);
	}

	static void profileChanged(Profile oldProfile, Profile currentProfile) {
		for (ProfileTracker tracker : new ArrayList<ProfileTracker>(trackers)) {
			tracker.onCurrentProfileChanged(oldProfile, currentProfile);
		}
	}
}
