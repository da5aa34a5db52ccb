/*
 * Plays an intro movie in a MyVideoView laid over the game window, with a skip button, and reports
 * the end back to Lua. setContext must run first: it builds the video view and the button and
 * wires both the skip click and the player's completion to onVideoFinish. playVideo, on the UI
 * thread, sizes both views to the screen, attaches them to the decor view and starts playback,
 * while pause and resume save and restore the static position only while playing is true.
 * onVideoFinish clears playing, detaches the views and hands the stored Lua callback id to the
 * game's GL thread.
 */
package com.jaeger.util;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.sharedream.game.MyVideoView;

import com.jaeger.sanguo.google.R;
import com.jaeger.sanguo.google.SanGuoGame;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * All fields are static and shared across the process; the instance from getInstance is the one
 * registered as completion and error listener in setContext.
 */
public class VideoViewManager implements MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {
	private static VideoViewManager instance;
	private static SanGuoGame context;
	private static MyVideoView videoView;
	private static Button button;
	private static final String TAG = "VideoView";
	private static int luaOnFinishCallback;
	/**
	 * Set true in playVideo and false only in onVideoFinish; pause and resume do nothing while it
	 * is false.
	 */
	private static boolean playing =false;
	/**
	 * Milliseconds from getCurrentPosition, saved by pause and reset to 0 by each playVideo.
	 */
	private static int position = 0;
	public static boolean isPlaying()
	{
		return playing;
	}
	
	public static VideoViewManager getInstance() {
		if (instance == null) {
			instance = new VideoViewManager();
		}
		return instance;
	}
	public void setContext(SanGuoGame c){
		context = c;
		videoView=new MyVideoView(context);
		button = new Button(context);
		button.setBackgroundResource(R.drawable.v2_button_skip);//跳过按钮
		button.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				 
				onVideoFinish();
			}
			
		});
		videoView.setOnCompletionListener(this);
		videoView.setOnErrorListener(this);
	}
@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
	 
		Log.i(TAG, "onError play error:" + what+","+extra);
	 
		// Only logs; returning false tells the player the error was not handled, leaving the rest
		// to its default handling.
		return false;
		
	}
	public void setLuaOnFinishCallback(int callback){
		luaOnFinishCallback = callback;
	}
	 

	@Override
	public void onCompletion(MediaPlayer mp) {
		onVideoFinish();
	 
	}

	//播放中暂停并记录进度
	public void pause(){
	    if(playing){
	    	  Log.i(TAG, "VideoViewManager pause");
	    	videoView.pause();
	  	  position=videoView.getCurrentPosition();
	    }
	}
	
	//从记录的进度继续播放
	public void resume(){
		if(playing){
			videoView.setVisibility(View.VISIBLE);
			videoView.resume();
			videoView.requestFocus();
			videoView.start();
			videoView.seekTo(position);
			videoView.setZOrderMediaOverlay(true);  
		}
	}
	
	public void playVideo(final String name,final int luaCallback){
		// Without a prior setContext the call does nothing: no views exist yet and no callback is
		// stored.
		if(context!=null){
		   context.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				position = 0;
				playing = true;
				setLuaOnFinishCallback(luaCallback);
				Log.i(TAG, name );
				// name is only logged; the URI always points at the packaged raw resource
				// openmovie.
				videoView.setVideoURI(Uri.parse("android.resource://"+context.getPackageName()+"/"+ R.raw.openmovie));
	 			//设置分辨率
				int wWidth=Util.sw;
				int wHeight=Util.sh;
				Log.i("cocos2d-x-android", " wWidth "+wWidth+" wHeight "+wHeight);
				
				int vWidth=960;
				int vHeight=640;
				Log.i("cocos2d-x-android", " vWidth "+vWidth+" vHeight "+vHeight);
				float wRatio=(float)vWidth/wWidth;
				float hRatio=(float)vHeight/wHeight;
				
				// The larger ratio wins so the whole 960x640 frame fits on screen: with Util.sw
				// and Util.sh both 480 the ratios are 2 and 1.33, ratio is 2, the video becomes
				// 480x320 and the skip button 46x24 (47/2 = 23.5 rounded up).
				float ratio=Math.max(wRatio, hRatio);
				
				vWidth=(int)Math.ceil(vWidth/ratio);
				vHeight=(int)Math.ceil(vHeight/ratio);
				FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(vWidth, vHeight);//按屏幕缩放后的视频大小 
	            fl.gravity = Gravity.CENTER;//VideoView的重心位于中央 
	            videoView.setLayoutParams(fl);//设置参数 
	            
			    // The views go on the decor view, above the whole window including the game view;
			    // onVideoFinish removes them from this same group.
			    ViewGroup group = (ViewGroup)context.getWindow().getDecorView();
			    group.addView(videoView);
				//设置分辨率			   	
			    int pWidth=92;//跳过按钮的宽度
			    int pHeight=47;//跳过按钮的高度
			    Log.i("cocos2d-x-android", " vWidth "+vWidth+" vHeight "+vHeight);
			    pWidth=(int)Math.ceil(pWidth/ratio);
			    pHeight=(int)Math.ceil(pHeight/ratio);
			    FrameLayout.LayoutParams pfl = new FrameLayout.LayoutParams(pWidth,  pHeight);
			    Log.i("cocos2d-x-android", " pWidth "+pWidth+" pHeight "+pHeight);
	            pfl.gravity = Gravity.TOP | Gravity.LEFT;
	            button.setLayoutParams(pfl);//设置参数 
			    group.addView(button);
			    button.setVisibility(View.INVISIBLE);
			    // Created inside the UI-thread task, so the delayed show also runs on the UI
			    // thread.
			    Handler handler = new Handler();
			    handler.postDelayed(new Runnable() {  
			    public void run() {  

			            // 2秒后显示跳过按钮  
			    	button.setVisibility(View.VISIBLE);
		 			button.requestLayout();
		 	 
			    	Log.i("cocos2d-x-android", "skip button shown");
 
			    }
 			   }, 2000);  		    
 
	            videoView.requestFocus();
	            videoView.start();
	            videoView.seekTo(position);
	            // Asks for the video surface to be layered over other surface views in the window,
	            // such as the game's.
	            videoView.setZOrderMediaOverlay(true);
			}
			   
		   });
	 
		}
		
	}
    
	/**
	 * Clears the playing flag at once on the calling thread. View removal runs on the UI thread, and the
	 * Lua callback is queued on the GL thread that runs the game engine.
	 */
	public void onVideoFinish(){
		Log.i(TAG, "onVideoFinish" );
		 try{
			 // Cleared before anything is posted, so pause and resume stop acting at once, before
			 // the views are removed.
			 playing=false;
			 context.runOnUiThread(new Runnable(){ 
				 @Override
				 public void run() {
					 try{
						 ViewGroup group = (ViewGroup)context.getWindow().getDecorView();
						 group.removeView(videoView);
						 group.removeView(button);
					 }catch(Exception exception){
						 Log.i(TAG, "removeViDeoView error" );
						exception.printStackTrace();
					 }
				  
				 }
				 
			 });
			 Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable(){
                 @Override
                 public void run() {
              	 try{
              		
              		  // luaOnFinishCallback is read when this runs on the GL thread, not when it
              		  // is queued.
              		  videoView.doLuaFinishCallback(luaOnFinishCallback);  
              	 }catch(Exception exception){
 					 Log.i(TAG, "removeViDeoView error" );
 					exception.printStackTrace();
 				 }
                 }
                 });
	 
		}catch(Exception ex){
		ex.printStackTrace();
	    }
    
	}
}
