/*
 * Starts the app the way the launcher does, resolving the activity from the manifest's launch
 * intent, and checks the reminder chain: starting twice leaves a single alarm aimed at
 * MyAlarmReceiver, the first start opens RecordingListActivity, and a broadcast to the receiver
 * posts an auto-cancelling notification whose tap goes back to VoiceRecorderActivity.
 */
package com.nortador.soundrecord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** The app's start from the manifest's launcher entry, and the reminder that it sets. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecorderActivityTest {

	private final Context	context = RuntimeEnvironment.getApplication();

	@SuppressWarnings("unchecked")
	private Activity start() throws Exception {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class comes from the resolved component, so a manifest naming another launcher is
		// caught by the instanceof check.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		return Robolectric.buildActivity(launcher, launch).setup().get();
	}

	@Test
	public void launcherSetsReminderAndOpensList() throws Exception {
		long before = System.currentTimeMillis();
		Activity first = start();
		// The second start should replace the first alarm, leaving one.
		Activity second = start();
		assertTrue(second instanceof VoiceRecorderActivity);
		assertTrue(second.isFinishing());

		// Each start replaces the earlier alarm; it reaches MyAlarmReceiver days later.
		ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
		assertEquals(1, alarms.getScheduledAlarms().size());
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(MyAlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// Only a lower bound: the activity reads the clock after before was taken, so its trigger
		// time is at least before plus 3 days.
		assertTrue(alarm.getTriggerAtMs() >= before + VoiceRecorderActivity.REMINDER_DAYS * AlarmManager.INTERVAL_DAY);

		// Each shadow records its own starts, so first's queue still holds the list intent.
		Intent next = shadowOf(first).getNextStartedActivity();
		assertEquals(RecordingListActivity.class.getName(), next.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(RecordingListActivity.class, next).setup().get();
		assertEquals(View.VISIBLE, ((ListView) list.findViewById(R.id.lstRecorderList)).getVisibility());
	}

	@Test
	public void reminderBroadcastPostsNotificationThatOpensStart() {
		context.sendBroadcast(new Intent(context, MyAlarmReceiver.class));
		// The receiver runs only when the main looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification not = shadowOf(manager).getNotification(MyAlarmReceiver.NOTIFICATION_ID_RECEIVED);
		assertEquals(context.getString(R.string.app_name), not.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(context.getString(R.string.Application_not_used), not.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Masking checks only the auto-cancel bit, so other flags the builder sets do not matter.
		assertEquals(Notification.FLAG_AUTO_CANCEL, not.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(VoiceRecorderActivity.class.getName(), shadowOf(not.contentIntent).getSavedIntent().getComponent().getClassName());
	}
}
