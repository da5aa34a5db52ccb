/*
 * Schedules daily repeating reminder alarms and posts status-bar notifications for the game.
 * setContext must be called with the activity before setReminder, which reads the static context.
 * Each reminder uses alarmIdIndex as its PendingIntent request code and then increments it.
 * cancelAllLocalNotification cancels request codes from zero up to a given count and resets the
 * index, and that count also decides when a pending exit may go ahead.
 */
package com.jaeger.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.sharedream.game.PushBroadcastReceiver;

import com.jaeger.sanguo.google.R;
import com.jaeger.sanguo.google.SanGuoGame;

import java.util.Calendar;

public class PushManager {

	private static SanGuoGame context;
	
	private static PushManager instance;
	
	public String notifyContent;
	
	public int intervalTime; 
	
	public int NotificationCount = 0;
	
	public native void onDestroyAppCallback();
	
	public static PushManager getInstance(){
		if(instance == null)
		{
			instance =  new PushManager();
		}
		return instance;
	}
	public void setContext(SanGuoGame c)
	{
		context = c;
	}
	public void setNotifyContent(String content)
	{
		notifyContent = content;
	}
	public void setIntervalTime(int time)
	{
		intervalTime = time;
	}
	public String getNotifyContent()
	{
		return notifyContent;
	}
	public int getIntervalTime()
	{
		return intervalTime;
	}
 	//设置每日重复的提醒闹钟
	public void setReminder(String content, int time)
	{
		setNotifyContent(content);
		setIntervalTime(time);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, PushBroadcastReceiver.class);
		intent.putExtra("content", notifyContent);
		// The request code gives each reminder its own PendingIntent. The intents differ only in
		// extras, which are ignored when PendingIntents are matched, so reusing a code would
		// replace the earlier alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context,alarmIdIndex, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// intervalTime is in seconds from now. For example, 3600 fires first in one hour, then
		// once a day.
		calendar.add(Calendar.SECOND, intervalTime);
		Log.d(TAG, "intervalTime = "+intervalTime + " calendar.getTimeInMillis() = "+calendar.getTimeInMillis());
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, sender);
		alarmIdIndex++;
		// The app shuts down once two things hold: as many reminders have been scheduled as the
		// last cancel count (for example, the third reminder after a cancel of 3), and
		// SDKManager.isExit is set.
		if (alarmIdIndex >= NotificationCount && SDKManager.isExit) {
			SDKManager.onExit();
        }
	}
	private static final String TAG = "pushManager";
	//状态栏通知
	public void sendLocalNotification(Context context,String content){
		Log.i(TAG, "android发送本地通知的内容 = " + content);
		// A null content posts nothing and stores a marker text instead.
		if (content!=null) {
			notifyContent = content;
			Notification notification = new Notification(R.drawable.icon, "通知", System.currentTimeMillis());
			Intent notificationIntent =new Intent(context,SanGuoGame.class);   
			// Tapping the notification opens the game activity. Request code 0 with
			// FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
			PendingIntent contentItent = PendingIntent.getActivity(context, 0, notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT); 
			String gameName = context.getResources().getString(R.string.app_name);
			notification.setLatestEventInfo(context, gameName, notifyContent, contentItent);  
			notification.flags = Notification.FLAG_AUTO_CANCEL ; // 把Flag设置FLAG_AUTO_CANCEL
			notification.defaults= Notification.DEFAULT_SOUND; // 提示音
			NotificationManager notifyManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);   		
			// Because notificationId is fixed, each new notification replaces the previous one
			// instead of stacking.
			notifyManager.notify(notificationId, notification); //开启	
		}
		else
		{
			notifyContent  = "推送文本为NULL";
			Log.d(TAG, "推送文本为空");
		}
	}
	
	public int alarmIdIndex = 0;
	public int notificationId = 1;
	/**取消所有通知 **/
	public void cancelAllLocalNotification(Context context , int NotificationCount) {
		this.NotificationCount = NotificationCount;
		for(int i = 0 ; i<NotificationCount ; i++)
		{
			Intent intent = new Intent(context, PushBroadcastReceiver.class);
			// Each intent here matches the one setReminder built with the same request code, so
			// codes 0 to NotificationCount-1 cover the reminders set since the last reset.
			PendingIntent sender = PendingIntent.getBroadcast(context ,i,intent,0);
			AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			alarm.cancel(sender);
			Log.d(TAG, "cancelAllLocalNotification！！！！！！！！！=== "+i);
		}
		// After the reset, new reminders reuse request codes starting from zero.
		alarmIdIndex = 0;
	}
}
