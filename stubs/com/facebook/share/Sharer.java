// Stand-in for the Facebook SDK's sharer and its result.
package com.facebook.share;

public interface Sharer {
	/**
	 * Unlike the SDK's Result, this one has no getPostId getter.
	 */
	class Result {
		private final String postId;

		public Result(String postId) {
			this.postId = postId;
		}
	}
}
