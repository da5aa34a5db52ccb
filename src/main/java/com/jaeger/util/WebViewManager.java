/*
 * Shows a web page over the game in a WebView sized from a layout background box and scaled by
 * that box's width. showAnnouncementView posts one task to the UI thread that shows a loading
 * dialog, replaces any earlier WebView, sets zoom and caching, loads the URL and adds the view to
 * the content view; the dialog closes once loading reaches 100. removeAnnouncementView only hides
 * the current view, which stays attached until the next show replaces it. setContext must be
 * called before either, since both use the static context.
 */
package com.jaeger.util;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.jaeger.sanguo.google.SanGuoGame;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * Shows a web announcement over the game. State is static, and webView holds the one view shown,
 * the most recently created.
 */
public class WebViewManager {
	private static WebViewManager instance;
	private static SanGuoGame context;
	/**
	 * Null until the first show task runs; removeAnnouncementView needs it to be set.
	 */
	public static WebView webView ;
	public static WebViewManager getInstance() {
		if (instance == null) {
			instance = new WebViewManager();
		}
		return instance;
	}
	public void setContext(SanGuoGame c){
		context = c;
	}
	/**
	 * Sets the view GONE without detaching it, so it keeps its page and parent until the next show
	 * removes and destroys it.
	 */
	public static void removeAnnouncementView(){
		context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				webView.setVisibility(View.GONE);
			}
			   
		   });	
	 
	}
	
    public static int getCurrAndroidVersion(){
        return Build.VERSION.SDK_INT;
	}
	
	/**
	 * 
	 * @param file：webview加载的url
	 * @param bgStartX：webview的startX
	 * @param bgStartY：webview的startY
	 * @param bgWidth：webview的width
	 * @param bgHeight：webview的height
	 * @param ccbBgWidth：CCB中第一级背景的width，用于计算缩放比例
	 */
	public static void showAnnouncementView(final String file,float bgStartX,float bgStartY,float bgWidth,float bgHeight,int ccbBgWidth) {
		Log.d("webView", "public static void showAnnouncementView");
		// Runs on the UI thread, where the dialog and the WebView are created.
		Runnable noticeTask = new Runnable(){
			@Override
			@SuppressLint("SetJavaScriptEnabled")
			public void run()
			{
				// Indeterminate and cancelable, so the user can close it if the page never reports
				// full progress.
				final ProgressDialog myDialog= ProgressDialog.show(context, null, "加载中...", true);
				myDialog.setCancelable(true);
 
				Log.e("webView", "file = " + file);
				
				// The previous announcement's view is removed and destroyed before a new one is made.
				if (webView != null) {
					((ViewGroup) webView.getParent()).removeView(webView);
					webView.destroy();
				}
				webView =  new WebView(context){
					@Override
					public boolean onKeyDown(int keyCode, KeyEvent event) {
						boolean flag = false;
						switch (keyCode)
						{
						// No break: BACK shows Cocos2dxGLSurfaceView.dialog, then falls into the
						// MENU case, so both keys are consumed and never reach WebView's own key
						// handling.
						case KeyEvent.KEYCODE_BACK://返回键
							Cocos2dxGLSurfaceView.dialog.show();
						case KeyEvent.KEYCODE_MENU://菜单键消耗掉事件
							flag = true;
							break;
						default://其他按键由父类进行处理
							flag = super.onKeyDown(keyCode, event);
							break;
						}
						return flag;
					}
				};
				
				/********************根据不同分辨率设置固定字体******************/
				WebSettings webSettings = webView.getSettings();
				//根据手机分辨率调整ZOOM
				DisplayMetrics metrics = new DisplayMetrics();  
				context.getWindowManager().getDefaultDisplay().getMetrics(metrics);   
				int screenDensity = metrics.densityDpi;
				
                // FAR stays for any density other than the three listed, such as extra-high
                // screens.
                WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.FAR;
				Log.e("webView", "screenDensity = " + screenDensity);
				switch (screenDensity) {
					case DisplayMetrics.DENSITY_LOW:
						zoomDensity= WebSettings.ZoomDensity.CLOSE;
						Log.e("webView", "zoomDensity DENSITY_LOW = " + zoomDensity);
						break;    					    		
					case DisplayMetrics.DENSITY_MEDIUM:
						zoomDensity= WebSettings.ZoomDensity.MEDIUM;
						Log.e("webView", "zoomDensity DENSITY_MEDIUM = " + zoomDensity);
						break;
					case DisplayMetrics.DENSITY_HIGH:
						zoomDensity= WebSettings.ZoomDensity.FAR;
						Log.e("webView", "zoomDensity DENSITY_HIGH = " + zoomDensity);
						break; 
				}	
				Log.e("webView", "zoomDensity = " + zoomDensity);
				webSettings.setDefaultZoom(zoomDensity);
				webSettings.setDefaultFontSize(10);
				webSettings.setJavaScriptEnabled(true);
				webSettings.setSupportZoom(true);
				
				/*****  自适应 *******/
				webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				
				/*****  缩放比例 (百分比*******/
				int viewScale = (int) (((float)(int)bgWidth/ccbBgWidth) * 100);
				
				webView.setInitialScale(viewScale );
				
	            Log.e("webView", "viewScale = " + viewScale); 
				
				webView.setWebChromeClient(new WebChromeClient(){
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						super.onProgressChanged(view, newProgress);
						// Closes the loading dialog once the page reports full progress; lower
						// values leave it shown.
						if (newProgress == 100) {
							if (myDialog != null)
							{
								if (myDialog.isShowing())
								{
									myDialog.dismiss();
								}
							}
						}
					}
				});
	
				// No-cache mode plus clearing the cache means each announcement is fetched again
				// rather than served from an earlier load.
				webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
				webView.clearCache(true); 
				webView.clearHistory();
				webView.setVisibility(View.VISIBLE);
	
				webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
				webView.getSettings().setDefaultTextEncodingName("utf-8");
				webView.loadUrl(file);
				// The game shows behind the page.
				webView.setBackgroundColor(Color.TRANSPARENT);
				
				/*******根据CCB在Hight需要的Hight/width修改webview的hight/width******/
				int  screenWidth  =  context.getWindowManager().getDefaultDisplay().getWidth();	
				int  screenHeight  =  context.getWindowManager().getDefaultDisplay().getHeight();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)bgWidth, (int)bgHeight);  
				
				params.gravity = Gravity.CENTER;
				params.setMargins(screenWidth/2, screenHeight/2, screenWidth/2, screenHeight/2);
				// Each call adds its new WebView to the content view.
				context.addContentView(webView,params);
			}
		};
		// The caller only posts the task, so the method returns before the WebView exists or the
		// page starts loading.
		context.runOnUiThread(noticeTask);
	}

	
}
