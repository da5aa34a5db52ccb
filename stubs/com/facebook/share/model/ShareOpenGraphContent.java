// Stand-in for the Facebook SDK's Open Graph share.
package com.facebook.share.model;

public final class ShareOpenGraphContent extends ShareContent {
	public static class Builder {
		private final ShareOpenGraphContent content = new ShareOpenGraphContent();

		public Builder setAction(ShareOpenGraphAction action) {
			content.parameters.putBundle("action", action.properties);
			return this;
		}

		public Builder setPreviewPropertyName(String previewPropertyName) {
			content.parameters.putString("preview_property_name", previewPropertyName);
			return this;
		}

		/**
		 * Returns one shared object; the SDK builds a new one.
		 */
		public ShareOpenGraphContent build() {
			return content;
		}
	}
}
