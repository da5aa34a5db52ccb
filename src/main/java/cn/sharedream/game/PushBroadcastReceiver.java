/*
 * Turns each fired reminder alarm into a local notification, passing the text from the intent's
 * content extra to the shared PushManager instance.
 */
package cn.sharedream.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jaeger.util.PushManager;

/**
 * Receives the reminder alarms that PushManager.setReminder sets and posts their notification.
 */
public class PushBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PushManager.getInstance().sendLocalNotification(context, intent.getStringExtra("content"));
	}
}
