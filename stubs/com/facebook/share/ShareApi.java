// Stand-in for the Facebook SDK's direct share through the Graph API, which can't be reached
// here: every share reports an error.
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
	public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
		callback.onError(new FacebookException("the Graph API can't be reached"));
	}
}
