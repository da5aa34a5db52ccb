/*
 * Connects the game activity to Facebook sharing. setShareConfig parses a JSON string into the
 * title, content, app URL and image URL fields, then startApp runs a link post on the UI thread. A
 * post goes through the PendingAction state: performPublish records the wanted action and
 * handlePendingAction runs it. postStatusUpdate or postPhoto put it back when there is neither a
 * usable share dialog nor a token with publish permission. Every share outcome reaches native code
 * through sdkCallBack, which moves to the GL thread before calling onShareSuccess. setContext must
 * run before any share call, because the dialog, the profile tracker and the static activity are
 * all created there.
 */
package com.jaeger.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.jaeger.sanguo.google.R;
import com.jaeger.sanguo.google.SanGuoGame;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareSdkManager {
	/**
	 * Permission name that hasPublishPermission looks for in the current access token, and that
	 * postPhoto requests when it has no other route.
	 */
	private static final String PERMISSION = "publish_actions";
	
	public static final int SHARE_SUCCESS = 0;
	
	/**
	 * Platform codes that showShareByWechat and showShareByWechatMoments pass to
	 * shareWithPlatformType.
	 */
	public static final int SHARE_PLAT_WECHAT = 1; // 微信好友
    public static final int SHARE_TYPE_WECHATMOMENTS = 2;// 微信朋友圈

    public static final int SHARE_TYPE_TEXT = 1;
    public static final int SHARE_TYPE_URL_LOCAL_IMG = 2;
	
	/**
	 * Key under which onSaveInstanceState writes pendingAction.name() and setContext reads it
	 * back, so both sides must use this same string.
	 */
	private final String PENDING_ACTION_BUNDLE_KEY = "com.jaeger.sanguo.google:PendingAction";
	
	private ShareDialog shareDialog;
	/**
	 * Static, so every instance shares the one activity set in setContext. The share callback,
	 * sdkCallBack and the content builders all dereference it, so they throw NullPointerException
	 * if setContext has not run.
	 */
	private static SanGuoGame context;
	private ProfileTracker profileTracker;
	/**
	 * Action waiting for a login or a permission; NONE means nothing is queued. It survives
	 * activity recreation through the saved-instance bundle.
	 */
	private PendingAction pendingAction = PendingAction.NONE;
	/**
	 * Filled once in setContext from ShareDialog.canShow. When true, link posts go through the
	 * dialog and need no access token, and the photo flag does the same for photo posts.
	 */
	private boolean canPresentShareDialog;
	private boolean canPresentShareDialogWithPhotos;
	
	public native static void onShareSuccess(String DataStr);
	public native static String getMobAppKey();
	
	private static ShareSdkManager instance = null;
	/**
	 * Creates the single shared instance on first call; there is no synchronization.
	 */
	public  static ShareSdkManager getInstance(){
		if (instance == null) {
			instance =new ShareSdkManager();
		}
		return instance;
	}

	private enum PendingAction {
		NONE,
		POST_PHOTO,
		POST_STATUS_UPDATE
	}
	
	 /**
	  * Receives the outcome of both dialog shares and ShareApi shares. Each outcome becomes one of
	  * the strings success, cancelled or error and goes to native code through sdkCallBack.
	  */
	 private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>() {
		 	
		    @Override
		    public void onCancel() {
		    	Log.i("HelloFacebook", "Canceled");
		    	sdkCallBack("cancelled");
		    }

		    @Override
		    public void onError(FacebookException error) {
		    	sdkCallBack("error");
		        Log.i("HelloFacebook", String.format("Error: %s", error.toString()));
		    }

		    @Override
		    public void onSuccess(Sharer.Result result) {
		    	Log.i("HelloFacebook", "Success!");
		    	sdkCallBack("success");
		    }

		    private void showResult(String title, String alertMessage) {
		        new AlertDialog.Builder(context)
		            .setTitle(title)
		            .setMessage(alertMessage)
		            .setPositiveButton(R.string.ok, null)
		            .show();
		    }
		};

	
	public String share_title = "分享标题";
	public String share_content = "www.baidu.com";
	public String image_url = "www.baidu.com";
	public String app_url = "";
	
	/**
	 * Logs, for each signing certificate of the named package, its SHA-1 digest in Base64. Any
	 * lookup or digest exception is caught and nothing is logged.
	 */
	public static void getKeyHash(Context ctx ){
		try {
			 PackageInfo info = ctx.getPackageManager().getPackageInfo(
					 "com.jaeger.sanguo.google", 
			          PackageManager.GET_SIGNATURES);
			      for (Signature signature : info.signatures) {
			          MessageDigest md = MessageDigest.getInstance("SHA");
			          md.update(signature.toByteArray());
			          Log.i("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
			      }
			    } catch (Exception e) {
			  	
			    }
	}
	
	

	/**
     * 在调用相关SDK接口的时候调用 添加各种登录，分享对象
     */
    public void setContext(SanGuoGame game, Bundle savedInstanceState,
            CallbackManager callbackManager) {
        // Stored statically so the callbacks and the content builders can reach the activity.
        context = game;
        
        shareDialog = new ShareDialog(context);
        // shareCallback fires only if the activity forwards its onActivityResult to this same
        // CallbackManager.
        shareDialog.registerCallback(callbackManager, shareCallback);
        if (savedInstanceState != null) {
            String name = savedInstanceState.getString(PENDING_ACTION_BUNDLE_KEY);
            // Restores the action saved by onSaveInstanceState. If the bundle lacks the key,
            // getString returns null and valueOf throws.
            pendingAction = PendingAction.valueOf(name);
        }
        
        // Constructing the tracker starts it. It replays any queued action whenever the Facebook
        // profile changes, for example after the login that postPhoto starts completes.
        profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {
                handlePendingAction();
            }
        };
        
        // Probed only here, so later changes in dialog availability are not seen until setContext
        // runs again.
        canPresentShareDialog = ShareDialog.canShow(
                ShareLinkContent.class);
        canPresentShareDialogWithPhotos = ShareDialog.canShow(
                SharePhotoContent.class);    
        
        getKeyHash(context);
    }
    
    /**
     * Photo variant of performPublish; photo-dialog support lets it proceed without a token.
     */
    private void onClickPostPhoto() {
        performPublish(PendingAction.POST_PHOTO, canPresentShareDialogWithPhotos);
    }
	
	public void onDestroy() {
		// Stops the tracker created in setContext, so the activity's onDestroy has to call this.
		profileTracker.stopTracking();
	}
	
	public void onPause() {
        AppEventsLogger.deactivateApp(context);
	}
	
	public void onSaveInstanceState(Bundle outState) {
        // Pairs with the restore step in setContext; name() gives the string that valueOf reads
        // back.
        outState.putString(PENDING_ACTION_BUNDLE_KEY, pendingAction.name());
    }
	
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	
    }
    
    /**
     * 
     * 接收SDK传过来的配置信息 Json String
     */
    public void setShareConfig(String configJsonStr){
    	Log.i("configJsonStr", configJsonStr);
    	 try {
			JSONObject jsonObj = new JSONObject(configJsonStr);
			 
			// getString throws JSONException for a missing key. With "appUrl" missing, title and
			// content are already updated, app_url and image_url keep their old values, no post
			// starts and error is reported.
			share_title = jsonObj.getString("title");
			share_content = jsonObj.getString("content");
			app_url = jsonObj.getString("appUrl");
			image_url = jsonObj.getString("imageUrl");
			
			// A config call also triggers the share, so each call to setShareConfig posts once.
			startApp();
			
			 Log.i("HelloFacebook", "share_title = "+share_title+" share_content ="+share_content+" app_url"+app_url
					 +" image_url"+image_url);
			 
		 
		} catch (JSONException e) {
			e.printStackTrace();
			Log.i("configJsonStr", "error");
			// The parse failure reaches native code as the same "error" string that a failed share
			// produces.
			sdkCallBack("error");
		}
	}
    
    
    /**
     * Link variant; it proceeds without an access token only when the link dialog can show.
     */
    private void onClickPostStatusUpdate() {
        performPublish(PendingAction.POST_STATUS_UPDATE, canPresentShareDialog);
    }
    
    private void postStatusUpdate() {
        Profile profile = Profile.getCurrentProfile();
        // The link card is built from the fields that setShareConfig last stored.
        ShareLinkContent linkContent = new ShareLinkContent.Builder()
                .setContentTitle(share_title)
                .setContentDescription(share_content)
                .setImageUrl(Uri.parse(image_url))
                .setContentUrl(toUri())
                .build();
        // Order of choice: the dialog first; then a direct ShareApi post if a profile exists and
        // the token has publish_actions; otherwise the action is only queued for the profile
        // tracker. Unlike postPhoto, no login is started here.
        if (canPresentShareDialog) {
            shareDialog.show(linkContent);
        } else if (profile != null && hasPublishPermission()) {
            ShareApi.share(linkContent, shareCallback);
        } else {
            pendingAction = PendingAction.POST_STATUS_UPDATE;
        }
    }
    /**
     * 显示分享朋友圈
     */
    public void showShareByWechatMoments() {
        shareWithPlatformType(SHARE_TYPE_WECHATMOMENTS);
    }

    /**
     * 显示分享聊天界面
     */
    public void showShareByWechat() {
        shareWithPlatformType(SHARE_PLAT_WECHAT);
    }
    public void startApp() {
    	// Posts on the UI thread, where the share dialog is shown, whatever thread calls startApp.
    	context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				Log.i("HelloFacebook", "startApp== ");
				onClickPostStatusUpdate();
			}
		});
    }
    
    /**
     * 分享接口
     * 
     * @param type 平台类型
     */
    public void shareWithPlatformType(int type) {
        switch (type) {
            default:
                return;
        }
    }
    
    /**
     * 分享结果回调
     * 
     */
    public void sdkCallBack(final String result) {
        // Runs the native onShareSuccess on the cocos2d-x GL thread rather than on the thread that
        // delivered the SDK callback.
        context.runOnGLThread(new Runnable() {
            @SuppressLint("SetJavaScriptEnabled")
            @Override
            public void run() {
            	Log.i("cocos2d-x-android", "result = " + result); 
            	
            	onShareSuccess(result);
            }
        });
    }
    

   
    public ShareSdkManager() {

    }

    

    public void shareUsingNativeDialog() {
    	ShareContent content = getThrowActionContent();
        // Shares through the native Facebook app only. When that mode cannot show, it just logs
        // and sends no result to native code.
        if (shareDialog.canShow(content, ShareDialog.Mode.NATIVE)) {
        	Log.i("HelloFacebook", "shareDialog can show  ");
        	shareDialog.show(content, ShareDialog.Mode.NATIVE);
        	
        }else{
        	Log.i("HelloFacebook", "shareDialog can't show  ");
        }
    }

    private ShareOpenGraphContent getThrowActionContent() {
        // This resource names the action property that the dialog previews.
        String previewKey = context.getString(R.string.facebook_action_preview_property_name);

        return new ShareOpenGraphContent.Builder()
                .setAction(getThrowAction())
                .setPreviewPropertyName(previewKey)
                .build();
    }

    private ShareOpenGraphAction getThrowAction() {
        String actionTypeKey = context.getString(R.string.facebook_action_type);
        // getThrowActionContent uses this same resource as the preview property name, so the
        // property set here is the one that gets previewed.
        String throwObject = context.getString(R.string.facebook_action_preview_property_name);
        final String previewUrl = "YOUR_FACEBOOK_OBJECT_ID";
        
        return new ShareOpenGraphAction.Builder()
                .setActionType(actionTypeKey)
                .putString(throwObject, previewUrl)
                .putPhotoArrayList("og:image", new ArrayList<SharePhoto>() {
                    {
                        // Double-brace initializer: an anonymous ArrayList subclass whose instance
                        // block adds one photo with the URL from the app_url resource.
                        add(new SharePhoto.Builder()
                                .setImageUrl(Uri.parse(context.getString(R.string.app_url)))
                                .build());
                    }
                })
                .build();
    }
    
    private void postPhoto() {
        Bitmap image = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
        SharePhoto sharePhoto = new SharePhoto.Builder().setBitmap(image).build();
        ArrayList<SharePhoto> photos = new ArrayList<SharePhoto>();
        photos.add(sharePhoto);

        SharePhotoContent sharePhotoContent = new SharePhotoContent.Builder().setPhotos(photos).build();
        // Same order as postStatusUpdate. The last branch also starts a login that asks for
        // publish_actions; the resulting profile change makes the tracker call
        // handlePendingAction, which runs postPhoto again.
        if (canPresentShareDialogWithPhotos) {
            shareDialog.show(sharePhotoContent);
        } else if (hasPublishPermission()) {
            ShareApi.share(sharePhotoContent, shareCallback);
        } else {
            pendingAction = PendingAction.POST_PHOTO;
            // We need to get new permissions, then complete the action when we get called back.
            LoginManager.getInstance().logInWithPublishPermissions(
                    context,
                    Arrays.asList(PERMISSION));
        }
    }

    private boolean hasPublishPermission() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // False when no one is logged in, because the token is then null.
        return accessToken != null && accessToken.getPermissions().contains(PERMISSION);
    }

    private void performPublish(PendingAction action, boolean allowNoToken) {	
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
      
        // With no token and no dialog, the request is dropped, not queued, and no result is sent
        // to native code.
        if (accessToken != null || allowNoToken) {
            pendingAction = action;
            handlePendingAction();
        }
    }
    
    private void handlePendingAction() {
        // The field is cleared before the post runs, so a later tracker callback cannot replay an
        // action that already ran. With NONE, the switch matches no case and a profile change does
        // nothing.
        PendingAction previouslyPendingAction = pendingAction;
        // These actions may re-set pendingAction if they are still pending, but we assume they
        // will succeed.
        pendingAction = PendingAction.NONE;
        
        Log.i("HelloFacebook", String.format("handlePendingAction  result: %s", ""+previouslyPendingAction));


        switch (previouslyPendingAction) {
            case POST_PHOTO:
                postPhoto();
                break;
            case POST_STATUS_UPDATE:
                postStatusUpdate();
                break;
        }
    }
    
    public Uri toUri() {
      
        // Parses app_url exactly as stored; no scheme is added.
        return Uri.parse(app_url).buildUpon().build();
    }
}
