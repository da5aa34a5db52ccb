// Stand-in for the Facebook SDK's share dialog: shows the share screen for result, and reports that
// result to the share callback. A link share can always show (in the web dialog); the native dialog
// and photos need the Facebook app installed on the device.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
	public static final String SHARE_ACTION = "com.facebook.SHARE";
	public static final int SHARE_REQUEST_CODE = 64207;
	public static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";

	public enum Mode {
		AUTOMATIC,
		NATIVE,
		WEB
	}

	private final Activity activity;

	public ShareDialog(Activity activity) {
		this.activity = activity;
	}

	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return contentType == ShareLinkContent.class || isFacebookAppInstalled();
	}

	public boolean canShow(ShareContent content, Mode mode) {
		return (mode != Mode.NATIVE && canShow(content.getClass())) || isFacebookAppInstalled();
	}

	private static boolean isFacebookAppInstalled() {
		try {
			FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo(FACEBOOK_APP_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		callbackManager.registerCallback(SHARE_REQUEST_CODE, new CallbackManager.ResultAdapter<Sharer.Result>(callback) {
			@Override
			public void onSuccess(Intent data) {
				callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("post_id")));
			}
		});
	}

	public void show(ShareContent content) {
		show(content, Mode.AUTOMATIC);
	}

	public void show(ShareContent content, Mode mode) {
		Intent intent = new Intent(SHARE_ACTION);
		intent.putExtras(content.getParameters());
		intent.putExtra("mode", mode.name());
		activity.startActivityForResult(intent, SHARE_REQUEST_CODE);
	}
}
