/*
 * Updates the app from apkUrl in three steps: a confirming dialog, a download on a worker thread
 * into update.apk in the app's external files directory, and a hand-off to the package installer.
 * The worker never touches views; it posts DOWN_UPDATE, DOWN_OVER or DOWN_FAILED to mHandler,
 * which drives the progress dialog on the main looper. showDownloadDialog sets downloadDialog
 * before it starts the thread, so the handler always finds a dialog to update.
 */
package com.jaeger.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.jaeger.sanguo.google.SanGuoGame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new APK from apkUrl with a progress dialog and hands it to the package installer.
 * The user is asked first; off wifi, warned first.
 */
public class PacketUpdateManager {
	/**
	 * Message codes the download thread posts to mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAILED = 3;

	private final SanGuoGame context;
	private final String apkUrl;
	private final File apkFile;
	private ProgressDialog downloadDialog;

	// Download progress reaches the dialog on the UI thread.
	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				downloadDialog.setProgress(msg.arg1);
				break;
			case DOWN_OVER:
				downloadDialog.dismiss();
				installApk();
				break;
			case DOWN_FAILED:
				downloadDialog.dismiss();
				Toast.makeText(context, "下载失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};

	public PacketUpdateManager(SanGuoGame context, String apkUrl) {
		this.context = context;
		this.apkUrl = apkUrl;
		// Every download writes this same path, so a new one overwrites the last.
		this.apkFile = new File(context.getExternalFilesDir(null), "update.apk");
	}

	//询问是否更新
	public void checkUpdateInfo() {
		askThenDownload("发现新版本，是否更新？", "更新", "以后再说");
	}

	//非wifi网络时先提示流量
	public void showWarnningDialog() {
		askThenDownload("当前不是wifi网络，下载更新将消耗流量，是否继续？", "继续", "取消");
	}

	// Declining only closes the dialog.
	private void askThenDownload(String message, String accept, String decline) {
		new AlertDialog.Builder(context).setTitle("版本更新").setMessage(message)
				.setPositiveButton(accept, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showDownloadDialog();
					}
				}).setNegativeButton(decline, null).show();
	}

	private void showDownloadDialog() {
		downloadDialog = new ProgressDialog(context);
		downloadDialog.setTitle("正在下载新版本");
		downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// The user cannot cancel: the dialog stays until DOWN_OVER or DOWN_FAILED dismisses it.
		downloadDialog.setCancelable(false);
		downloadDialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				downloadApk();
			}
		}).start();
	}

	private void downloadApk() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
			// getContentLength gives -1 when the server sends no length; then no progress is
			// posted and the bar stays at zero.
			int length = conn.getContentLength();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(apkFile);
			try {
				byte[] buffer = new byte[8192];
				int count = 0;
				int read;
				while ((read = in.read(buffer)) != -1) {
					out.write(buffer, 0, read);
					count += read;
					if (length > 0) {
						// Percent so far: 4,096 of 16,384 bytes gives 409,600 / 16,384 = 25. The
						// long multiply keeps count * 100 from overflowing int once count passes
						// about 21 MB.
						mHandler.obtainMessage(DOWN_UPDATE, (int) (count * 100L / length), 0).sendToTarget();
					}
				}
			} finally {
				out.close();
				in.close();
			}
			mHandler.sendEmptyMessage(DOWN_OVER);
		} catch (IOException e) {
			// Any IOException, whether from connecting, an HTTP error status, reading or writing,
			// ends in DOWN_FAILED.
			Log.e("PacketUpdateManager", "download failed: " + apkUrl, e);
			mHandler.sendEmptyMessage(DOWN_FAILED);
		}
	}

	private void installApk() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
