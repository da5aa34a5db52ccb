/*
 * Robolectric tests of daily reminders and the exit flow: Util schedules repeating alarms, firing
 * them posts notifications, and cancelling removes them. SDKManager.onExitGame and the
 * announcement's Back key show one shared exit dialog. Once exit is confirmed, a later reminder
 * tears down the SDKs and calls System.exit, which NoExit turns into a SecurityException.
 */
package com.jaeger.sanguo.google;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.jaeger.util.SDKManager;
import com.jaeger.util.Util;
import com.jaeger.util.WebViewManager;

import host.test.NoExit;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class ReminderExitTest extends GameTestSupport {
	static List<ShadowAlarmManager.ScheduledAlarm> alarms(SanGuoGame game) {
		return shadowOf(game.getSystemService(AlarmManager.class)).getScheduledAlarms();
	}

	@Test
	public void dailyReminderPostsNotificationAndCancelAllCancelsIt() throws Exception {
		SanGuoGame game = launch();
		long now = ShadowSystem.currentTimeMillis();
		Util.getInstance().sendLocalNotification("Troops are ready", 3600);
		Util.getInstance().sendLocalNotification(null, 60);
		// The alarm list puts the newest first, so the 3600-second alarm with request code 0 is at
		// index 1 and the later one, code 1, is at index 0.
		ShadowAlarmManager.ScheduledAlarm alarm = alarms(game).get(1);
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// Triggers 3600 s later, give or take 2000 ms.
		assertEquals(now + 3600 * 1000, alarm.triggerAtTime, 2000);
		assertEquals(0, shadowOf(alarm.operation).getRequestCode());
		assertEquals(1, shadowOf(alarms(game).get(0).operation).getRequestCode());

		alarm.operation.send();
		alarms(game).get(0).operation.send();
		// Both alarms fire, but only one notification is posted, the one with text; the null-text
		// alarm posts none.
		settle();
		List<Notification> posted = shadowOf(game.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		assertEquals(game.getString(R.string.app_name), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Troops are ready", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
		assertEquals(SanGuoGame.class.getName(), shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());

		// Removes both alarms, codes 0 and 1, and request codes start again at 0.
		Util.getInstance().cancelAllLocalNotification(2);
		assertTrue(alarms(game).isEmpty());
		Util.getInstance().sendLocalNotification("Again", 60);
		assertEquals(0, shadowOf(alarms(game).get(0).operation).getRequestCode());
	}

	@Test
	public void exitDialogOkTellsEngineAndCancelOnlyCloses() throws Exception {
		SanGuoGame game = launch();
		SDKManager.onExitGame();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertSame(Cocos2dxGLSurfaceView.dialog, dialog);
		assertEquals(game.getString(R.string.isExit), shadowOf(dialog).getMessage());
		// The positive button only closes the dialog; the negative one, labelled OK, confirms the
		// exit.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertFalse(dialog.isShowing());
		assertFalse(SDKManager.isExit);

		SDKManager.onExitGame();
		assertEquals(game.getString(R.string.OK), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertTrue(SDKManager.isExit);
		// Confirming sends onDestroyAppCallback to the engine, right after initSDKSuccess.
		assertEquals("onDestroyAppCallback()", engineCalls().get(1));
	}

	@Test
	public void afterExitTheNthReminderDestroysSdkAndExits() throws Exception {
		SanGuoGame game = launch();
		// Starts with no reminders scheduled.
		Util.getInstance().cancelAllLocalNotification(2);
		SDKManager.onExitGame();
		((AlertDialog) Cocos2dxGLSurfaceView.dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		Util.getInstance().sendLocalNotification("first", 60);
		// The first reminder after exit only schedules; the second one exits.
		assertFalse(game.isFinishing());
		// NoExit makes System.exit throw, with a message of exit and the status, so the test
		// survives the call.
		System.setSecurityManager(new NoExit());
		try {
			Util.getInstance().sendLocalNotification("second", 60);
			fail("the app did not exit");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(game.isFinishing());
		// Teardown reaches Chartboost's onDestroy exactly once.
		assertEquals(1, logs("Chartboost", "onDestroy").size());
	}

	@Test
	public void backInAnnouncementShowsExitDialog() throws Exception {
		launch();
		WebViewManager.showAnnouncementView("https://example.com/notice", 0, 0, 640, 400, 1280);
		// onKeyDown returns true: the WebView consumes Back and shows the exit dialog.
		assertTrue(WebViewManager.webView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(Cocos2dxGLSurfaceView.dialog.isShowing());
	}
}
