// Stand-in for the Facebook SDK's Open Graph action: its type and properties.
package com.facebook.share.model;

import android.os.Bundle;

import java.util.ArrayList;

public final class ShareOpenGraphAction {
	final Bundle properties = new Bundle();

	public static class Builder {
		private final ShareOpenGraphAction action = new ShareOpenGraphAction();

		public Builder setActionType(String actionType) {
			action.properties.putString("og:type", actionType);
			return this;
		}

		public Builder putString(String key, String value) {
			action.properties.putString(key, value);
			return this;
		}

		/**
		 * Keeps only each photo's image URL, dropping bitmaps; the SDK keeps the whole photos.
		 */
		public Builder putPhotoArrayList(String key, ArrayList<SharePhoto> photos) {
			ArrayList<String> imageUrls = new ArrayList<String>();
			for (SharePhoto photo : photos) {
				imageUrls.add(String.valueOf(photo.getImageUrl()));
			}
			action.properties.putStringArrayList(key, imageUrls);
			return this;
		}

		public ShareOpenGraphAction build() {
			return action;
		}
	}
}
