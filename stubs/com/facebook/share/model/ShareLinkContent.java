// Stand-in for the Facebook SDK's link share.
package com.facebook.share.model;

import android.net.Uri;

public final class ShareLinkContent extends ShareContent {
	public static class Builder {
		private final ShareLinkContent content = new ShareLinkContent();

		public Builder setContentTitle(String title) {
			content.parameters.putString("title", title);
			return this;
		}

		public Builder setContentDescription(String description) {
			content.parameters.putString("description", description);
			return this;
		}

		public Builder setImageUrl(Uri imageUrl) {
			// A null Uri is stored as the text "null" here; the SDK keeps null.
			content.parameters.putString("image_url", String.valueOf(imageUrl));
			return this;
		}

		public Builder setContentUrl(Uri contentUrl) {
			content.parameters.putString("content_url", String.valueOf(contentUrl));
			return this;
		}

		public ShareLinkContent build() {
			return content;
		}
	}
}
