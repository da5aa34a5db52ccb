// Stand-in for the Facebook SDK's shared photo: an image URL or a bitmap.
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.net.Uri;

public final class SharePhoto {
	private Uri imageUrl;
	private Bitmap bitmap;

	public Uri getImageUrl() {
		return imageUrl;
	}

	public static class Builder {
		private final SharePhoto photo = new SharePhoto();

		public Builder setImageUrl(Uri imageUrl) {
			photo.imageUrl = imageUrl;
			return this;
		}

		public Builder setBitmap(Bitmap bitmap) {
			photo.bitmap = bitmap;
			return this;
		}

		public SharePhoto build() {
			return photo;
		}
	}
}
