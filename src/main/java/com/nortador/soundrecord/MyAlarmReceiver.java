/*
 * Posts a notification when the alarm broadcast arrives, showing the Application_not_used text,
 * and tapping it opens VoiceRecorderActivity.
 */
package com.nortador.soundrecord;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyAlarmReceiver extends BroadcastReceiver {

	public static final int NOTIFICATION_ID_RECEIVED = 4642;

	@Override
	public void onReceive(Context context, Intent alarmIntent) {
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent(context, VoiceRecorderActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.icon).setTicker(context.getString(R.string.Application_not_used)).setWhen(System.currentTimeMillis())
				.setContentTitle(context.getString(R.string.app_name)).setContentText(context.getString(R.string.Application_not_used)).setContentIntent(pendingIntent).build();
		// Assigning the field replaces every flag the builder set with auto-cancel alone, so
		// tapping the notification also dismisses it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// The fixed ID means a later alarm replaces the earlier notification instead of adding a
		// second one.
		mNotificationManager.notify(NOTIFICATION_ID_RECEIVED, notification);

	}

}
