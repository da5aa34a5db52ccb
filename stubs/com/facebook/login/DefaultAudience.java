// Stand-in for the Facebook SDK's audience of what the app posts.
package com.facebook.login;

public enum DefaultAudience {
	ONLY_ME,
	FRIENDS,
	EVERYONE
}
