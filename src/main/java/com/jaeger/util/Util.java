/*
 * Static hub between the cocos2d-x game activity and the platform helpers. setContextAndInstance
 * stores the context and the activity, passes the activity to the video, web view, push and SDK
 * managers, and records the screen size. The lifecycle methods forward to SDKManager's static
 * hooks, and the GL helpers queue renderer pause and resume onto the GL thread. Methods on the
 * lazy singleton report the network type, a device id and the version name, and schedule local
 * notifications. Update checks go through a Handler that builds PacketUpdateManager on first use
 * and picks a path by network type.
 */
package com.jaeger.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;

import com.jaeger.sanguo.google.R;
import com.jaeger.sanguo.google.SanGuoGame;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Util {
	private static final int UPDATE_START = 1;
	
	public static SanGuoGame instance = null;// 参数
	public static Util utilInstance = null;

	/**
	 * Set from the display metrics in setContextAndInstance; both stay 0 until then.
	 */
	public static int sw = 0;// java获取物理屏幕的尺寸
	public static int sh = 0;

	public static PacketUpdateManager mUpdateManager;
	private static Context context;
	/**
	 * Download address read when mHandler first builds PacketUpdateManager; updateStart overwrites
	 * it.
	 */
	public static String apkUrl = "http://gdown.baidu.com/data/wisegame/86ad7bc264a4e5d6/baidushoujizhushou_16785204.apk";

	public static void setContextAndInstance(Context appContext,
			SanGuoGame gameInstance, Bundle savedInstanceState) {
		context = appContext;
		instance = gameInstance;
		
		
		VideoViewManager.getInstance().setContext(instance);
		WebViewManager.getInstance().setContext(instance);
		PushManager.getInstance().setContext(instance);
		DisplayMetrics metric = new DisplayMetrics();
		// Metrics come from the window's default display at call time, so sw and sh match the
		// orientation at that moment.
		instance.getWindowManager().getDefaultDisplay().getMetrics(metric);
		sh = metric.heightPixels; // 屏幕高度（像素）
		sw = metric.widthPixels; // 屏幕宽度（像素）
		Log.i("cocos2d-x-android", " sw " + sw + " sh " + sh);

		SDKManager.getInstance().setContext(instance, savedInstanceState);
	}

	public static Util getInstance() {
		if (utilInstance == null) {
			utilInstance = new Util();
		}
		return utilInstance;
	}

	/**
	 * Builds the exit prompt but does not show it. The positive button, labelled cancel, does
	 * nothing; the negative button, labelled OK, sets SDKManager.isExit and runs
	 * onDestroyAppCallback.
	 */
	public static Dialog alertDialog(final Context context) {
		// 提示窗口
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(context.getString(R.string.isExit));
		builder.setPositiveButton(context.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.setNegativeButton(context.getString(R.string.OK),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						SDKManager.isExit = true;
						Util.getInstance().onDestroyAppCallback(instance);
					}
				});

		Dialog dlg = builder.create();
		dlg.setOnKeyListener(new Dialog.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				// Returning true consumes every key, so the dialog's default key handling never
				// runs. Search is swallowed, and back dismisses the dialog on key-down only, so
				// the matching key-up causes no second dismiss.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {

					return true;
				} else {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {

						if (keyCode == KeyEvent.KEYCODE_BACK
								|| keyCode == KeyEvent.KEYCODE_SEARCH) {
							dialog.dismiss();
						}
					}
					return true;
				}
			}
		});
		return dlg;
	}

	// 0:无网络 1：2G或3G网络 2：wifi网络
	public int getNetworkEnvironment() {
		int networkEnvironment = 0;

		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getNetworkInfo returns null on devices without that network type, hence the null checks.
		NetworkInfo wifiInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		
		if(wifiInfo != null){
			NetworkInfo.State wifiState = wifiInfo.getState();
			// Wi-Fi is checked first and CONNECTING counts, so a device that is joining Wi-Fi
			// returns 2 even while mobile data is connected.
			if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
				networkEnvironment = 2;
				return networkEnvironment;
			}
		}
		
		
		NetworkInfo mobileInfo = conManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if(mobileInfo != null){
			NetworkInfo.State mobileState = mobileInfo.getState();
			if (mobileState == NetworkInfo.State.CONNECTED || mobileState == NetworkInfo.State.CONNECTING) {
				networkEnvironment = 1;
				return networkEnvironment;
			}
		}
		
	

		return networkEnvironment;
	}

	/**
	 * 发送本地推送
	 * 
	 * @param content
	 *            推送显示内容
	 * @param time
	 *            推送倒计时时间
	 */

	public void sendLocalNotification(final String content, final int time) {
		Log.d("push", "显示内容 = " + content + "时间 = " + time);

		// setReminder always runs on the UI thread, whatever thread calls this.
		instance.runOnUiThread(new Runnable() {
			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void run() {
				PushManager.getInstance().setReminder(content, time);

			}
		});
	}

	public void cancelAllLocalNotification(int NotificationCount) {
		Log.d("push", "NotificationCount = " + NotificationCount);
		PushManager.getInstance().cancelAllLocalNotification(context,
				NotificationCount);
	}

	public String getUUID() {
		String Id = "";
		Log.i("cocos2d-x-android", "----------------------------");
		// Without a stored context, an empty string is returned.
		if (context == null) {
			return Id;
		}
		final TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		final String tmDevice, tmSerial, androidId;
		// Prefixing "" turns a null id into the text "null", so missing values still hash.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		androidId = ""
				+ Settings.Secure.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID);

		// The Android ID hash forms the high 64 bits. The low 64 bits are the device-id hash
		// shifted left 32 bits, ORed with the SIM serial hash.
		UUID deviceUuid = new UUID(androidId.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		Id = deviceUuid.toString();
		Log.i("cocos2d-x-android", Id);
		return Id;
	}

	public String getVersionAndroid() {
		String versionName = "";
		try {
			if (instance == null) {
				Log.d("cocos2dx", "instance 为空");
			}
			// Reads the package through SanGuoGame.getContext(), not the stored fields, so the
			// instance check above only logs.
			PackageManager pm = SanGuoGame.getContext().getPackageManager();
			PackageInfo pi = pm.getPackageInfo(SanGuoGame.getContext()
					.getPackageName(), 0);
			versionName = pi.versionName;
			// Both an empty name and a lookup exception end in an empty string, since versionName
			// keeps its initial value when getPackageInfo throws.
			if ((null == versionName) || (versionName.length() <= 0)) {
				return "";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		Log.d("", "versionName = " + versionName);
		return versionName;
	}

	public void onDestroyAppCallback(SanGuoGame instance) {
		// The parameter shadows the static instance; when it is null, nothing is scheduled.
		if (instance != null) {
			instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					PushManager.getInstance().onDestroyAppCallback();
				}
			});
		}
	}

	public static void onDestroy() {
		Log.d("util", "onDestroy");
		// Like the hooks below, this only forwards to the SDKManager method of the same name, so
		// the activity must call each one from its matching callback.
		SDKManager.onDestroy();

	}

	public static void onPause() {
		SDKManager.onPause();
	}

	public static void onStop() {
		SDKManager.onStop();
	}

	public static void onResume() {
		Log.i("cocos2d-x-android", "onResume" + sw + " sh " + sh);
		SDKManager.onResume();

	}

	public static void onRestart() {
		Log.d("util", "onRestart");
		SDKManager.onRestart();
	}

	public static void onStart() {
		Log.d("util", "onStart");
		SDKManager.onStart();

	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		SDKManager.onActivityResult(requestCode, resultCode, data);

	}

	public static void onBackPressed() {
		SDKManager.onBackPressed();
	}

	/**
	 * 在GL线程中恢复渲染器
	 */
	public static void glSurfaceViewOnResum() {
		// Cocos2dxGLSurfaceView.instance must already exist. queueEvent runs the renderer call on
		// the GL thread that owns the renderer.
		Cocos2dxGLSurfaceView.instance.queueEvent(new Runnable() {
			@Override
			public void run() {

				Cocos2dxGLSurfaceView.instance.mCocos2dxRenderer
						.handleOnResume();
			}
		});
	}

	/**
	 * 在GL线程中暂停渲染器
	 */
	public static void glSurfaceViewOnPause() {
		Cocos2dxGLSurfaceView.instance.queueEvent(new Runnable() {
			@Override
			public void run() {
				Cocos2dxGLSurfaceView.instance.mCocos2dxRenderer.handleOnPause();
			}
		});

	}
	
	/*****版本更新********************************************************/
	private static Handler mHandler = new Handler() {
		// The no-argument constructor binds this static Handler to the looper of the thread that
		// loads Util, so updateStart can post from any thread.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_START:
				if (mUpdateManager == null) {
					mUpdateManager = new PacketUpdateManager(instance, apkUrl);
				}
				int networkEnvironment = Util.getInstance().getNetworkEnvironment();
				// Only Wi-Fi (2) checks for an update directly; mobile data or no network shows
				// the warning dialog instead.
				if (networkEnvironment == 2) {
					mUpdateManager.checkUpdateInfo();
				} else {
					mUpdateManager.showWarnningDialog();
				}
				break;
			default:
				break;
			}
		}
	};
	public void updateStart(String apkUrlStr) {
		// The new URL takes effect only if no manager exists yet, because mHandler creates
		// PacketUpdateManager only once.
		apkUrl = apkUrlStr;
		mHandler.sendEmptyMessage(UPDATE_START);
	}
	/*****版本更新********************************************************/
}
