// Stand-in for the Facebook SDK's photo share.
package com.facebook.share.model;

import java.util.List;

public final class SharePhotoContent extends ShareContent {
	public static class Builder {
		private final SharePhotoContent content = new SharePhotoContent();

		public Builder setPhotos(List<SharePhoto> photos) {
			// Only the photo count is kept; the SDK keeps the photos.
			content.parameters.putInt("photo_count", photos.size());
			return this;
		}

		public SharePhotoContent build() {
			return content;
		}
	}
}
