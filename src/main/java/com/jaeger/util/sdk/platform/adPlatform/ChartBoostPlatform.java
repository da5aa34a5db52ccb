/*
 * Connects the Chartboost ad SDK to the host activity. initPlatformSdk starts the SDK with an app
 * id and signature, attaches the delegate, then forwards onCreate, and the lifecycle overrides
 * below forward each later activity event. The delegate logs every interstitial, more-apps and
 * rewarded-video event. It also shows a short toast when a load or a click record fails, lets
 * every request and display go ahead, and answers click confirmation with a yes/no age dialog.
 * Only initPlatformSdk starts the SDK and attaches the delegate, so the lifecycle forwards rely on
 * it having run first.
 */
package com.jaeger.util.sdk.platform.adPlatform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;
import com.jaeger.util.SDKManager;

public class ChartBoostPlatform extends SdkAdPlatform {
	/**
	 * Only hands the context to the base class; nothing is started until initPlatformSdk is
	 * called.
	 */
	public ChartBoostPlatform(Context context) {
		super(context);
	}

	@Override
	public void initPlatformSdk() {
		SDKManager.log("ChartBoostPlatform_initPlatformSdk");

		String appId = "YOUR_CHARTBOOST_APP_ID"; 
		String appSignature = "YOUR_CHARTBOOST_APP_SIGNATURE";
		
		// The context is cast to Activity here, so this platform has to be built with an Activity
		// or the cast throws ClassCastException before the SDK starts.
		Chartboost.startWithAppId((Activity)this._context, appId, appSignature);

		// The delegate field is filled by its initializer when the object is built, so it is
		// already non-null when it is registered here.
		Chartboost.setDelegate(delegate);
		
	    // The create step is forwarded with _activity, the same object every later lifecycle
	    // override passes, not with the cast _context used to start the SDK.
	    Chartboost.onCreate(_activity);
		

	}
	/**
	 * Every handler follows one pattern: log the event with its location, writing "null" when the
	 * SDK passes none. The three load failures and the click-record failure also toast the error's
	 * enum name on _context.
	 */
	private ChartboostDelegate delegate = new ChartboostDelegate() {
		String TAG = "ChartboostDelegate debug";

		// Returning true from each should* method lets the SDK proceed for any location; refusing
		// a location would mean returning false from these methods.
		public boolean shouldRequestInterstitial(String location) {
			SDKManager.log("SHOULD REQUEST INTERSTITIAL '"
					+ (location != null ? location : "null"));
			return true;
		}

		public boolean shouldDisplayInterstitial(String location) {
			SDKManager.log("SHOULD DISPLAY INTERSTITIAL '"
					+ (location != null ? location : "null"));
			return true;
		}

		public void didCacheInterstitial(String location) {
			SDKManager.log("DID CACHE INTERSTITIAL '"
					+ (location != null ? location : "null"));
		}

		public void didFailToLoadInterstitial(String location,
				CBError.CBImpressionError error) {
			// The error is dereferenced without a check, so the SDK is relied on to pass a
			// non-null error with each failure.
			SDKManager
					.log("DID FAIL TO LOAD INTERSTITIAL '"
							+ (location != null ? location : "null")
							+ " Error: " + error.name());
			Toast.makeText(_context,
					"INTERSTITIAL '" + location + "' REQUEST FAILED - "+ error.name(), Toast.LENGTH_SHORT).show();
		}

		public void didDismissInterstitial(String location) {
			SDKManager
					.log("DID DISMISS INTERSTITIAL: "
							+ (location != null ? location : "null"));
		}

		public void didCloseInterstitial(String location) {
			SDKManager
					.log("DID CLOSE INTERSTITIAL: "+ (location != null ? location : "null"));
		}

		public void didClickInterstitial(String location) {
			SDKManager
					.log("DID CLICK INTERSTITIAL: "
							+ (location != null ? location : "null"));
		}

		public void didDisplayInterstitial(String location) {
			SDKManager
					.log("DID DISPLAY INTERSTITIAL: "
							+ (location != null ? location : "null"));
		}

		public boolean shouldRequestMoreApps(String location) {
			SDKManager
					.log("SHOULD REQUEST MORE APPS: "
							+ (location != null ? location : "null"));
			return true;
		}

		public boolean shouldDisplayMoreApps(String location) {
			SDKManager
					.log("SHOULD DISPLAY MORE APPS: "
							+ (location != null ? location : "null"));
			return true;
		}

		public void didFailToLoadMoreApps(String location,
				CBError.CBImpressionError error) {
			SDKManager
					.log("DID FAIL TO LOAD MOREAPPS "
							+ (location != null ? location : "null")
							+ " Error: " + error.name());
			Toast.makeText(_context,
					"MORE APPS REQUEST FAILED - " + error.name(),
					Toast.LENGTH_SHORT).show();
		}

		public void didCacheMoreApps(String location) {
			SDKManager
					.log("DID CACHE MORE APPS: "
							+ (location != null ? location : "null"));
		}

		public void didDismissMoreApps(String location) {
			SDKManager
					.log("DID DISMISS MORE APPS "
							+ (location != null ? location : "null"));
		}

		public void didCloseMoreApps(String location) {
			SDKManager
					.log("DID CLOSE MORE APPS: "
							+ (location != null ? location : "null"));
		}

		public void didClickMoreApps(String location) {
			SDKManager
					.log("DID CLICK MORE APPS: "
							+ (location != null ? location : "null"));
		}

		public void didDisplayMoreApps(String location) {
			SDKManager
					.log("DID DISPLAY MORE APPS: "
							+ (location != null ? location : "null"));
		}

		// Click failures carry the URI that could not be recorded instead of an ad location.
		public void didFailToRecordClick(String uri,
				CBError.CBClickError error) {
			SDKManager.log("DID FAILED TO RECORD CLICK "
					+ (uri != null ? uri : "null") + ", error: "
					+ error.name());
			Toast.makeText(
					_context,
					"FAILED TO RECORD CLICK "
							+ (uri != null ? uri : "null") + ", error: "
							+ error.name(), Toast.LENGTH_SHORT).show();
		}

		// Rewarded video has only a display check in this delegate, and it always allows the
		// display.
		public boolean shouldDisplayRewardedVideo(String location) {
			SDKManager.log(String.format("SHOULD DISPLAY REWARDED VIDEO: '%s'",
					(location != null ? location : "null")));

			return true;
		}

		public void didCacheRewardedVideo(String location) {
			SDKManager.log(String.format("DID CACHE REWARDED VIDEO: '%s'",
					(location != null ? location : "null")));
		}

		public void didFailToLoadRewardedVideo(String location,
				CBError.CBImpressionError error) {

			SDKManager.log(String.format(
					"DID FAIL TO LOAD REWARDED VIDEO: '%s', Error:  %s",
					(location != null ? location : "null"), error.name()));

			Toast.makeText(_context, String.format(
					"DID FAIL TO LOAD REWARDED VIDEO '%s' because %s",
					location, error.name()), Toast.LENGTH_SHORT).show();
		}

		public void didDismissRewardedVideo(String location) {
			SDKManager.log(String.format("DID DISMISS REWARDED VIDEO '%s'",
					(location != null ? location : "null")));
		}

		public void didCloseRewardedVideo(String location) {
			SDKManager.log(String.format("DID CLOSE REWARDED VIDEO '%s'",
					(location != null ? location : "null")));
		}

		public void didClickRewardedVideo(String location) {
			SDKManager.log(String.format("DID CLICK REWARDED VIDEO '%s'",
					(location != null ? location : "null")));
		}

		// reward is the amount reported for the finished video; it is only logged here, and
		// nothing in this class credits the player.
		public void didCompleteRewardedVideo(String location, int reward) {
			SDKManager.log(String.format(
					"DID COMPLETE REWARDED VIDEO '%s' FOR REWARD %d",
					(location != null ? location : "null"), reward));

		}

		public void didDisplayRewardedVideo(String location) {
			SDKManager.log(String.format(
					"DID DISPLAY REWARDED VIDEO '%s' FOR REWARD", location));

		}

		public void willDisplayVideo(String location) {
			SDKManager.log(String.format("WILL DISPLAY VIDEO '%s",
					(location != null ? location : "null")));

		}

		// Chartboost holds the click until an answer comes back, so each button reports through
		// didPassAgeGate: true for Yes, false for No. If the dialog is dismissed without a button,
		// no answer is sent.
		@Override
		public void didPauseClickForConfirmation(Activity activity) {
			super.didPauseClickForConfirmation(activity);

			// The dialog is built on the activity the SDK hands in, not on the stored _activity.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					activity);

			alertDialogBuilder.setMessage("Are 18 or older?");
			alertDialogBuilder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Chartboost.didPassAgeGate(true);

						}
					});

			alertDialogBuilder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							Chartboost.didPassAgeGate(false);
						}
					});

			AlertDialog alertDialog = alertDialogBuilder.create();

			alertDialog.show();

		}
	};

	@Override
	public void onDestroy() {
		// Each lifecycle override passes the same _activity that initPlatformSdk gave to onCreate,
		// so the SDK sees one activity throughout.
		Chartboost.onDestroy(_activity);
	}

	@Override
	public void onPause() {
		Chartboost.onPause(_activity);
	}

	@Override
	public void onStop() {
		Chartboost.onStop(_activity);
	}

	@Override
	public void onResume() {
		Chartboost.onResume(_activity);
	}

	@Override
	public void onStart() {
		Chartboost.onStart(_activity);
	}

	@Override
	public void onBackPressed() {
		// Chartboost.onBackPressed returns true when it used the key, for example to close a
		// showing ad. The activity's own back handling already runs after this in SanGuoGame.
		Chartboost.onBackPressed();
	}
	
}
