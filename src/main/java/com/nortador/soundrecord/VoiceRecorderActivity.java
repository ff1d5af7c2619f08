/*
 * Books a one-shot RTC broadcast to MyAlarmReceiver REMINDER_DAYS days after each start, then
 * hands over to RecordingListActivity and finishes, so each start through this activity pushes the
 * reminder back.
 */
package com.nortador.soundrecord;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * The app's start: sets the reminder alarm anew, then opens the recordings list and finishes.
 */
public class VoiceRecorderActivity extends Activity {

	/** Days without a start after which MyAlarmReceiver shows the reminder. */
	public static final int	REMINDER_DAYS = 3;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same PendingIntent each start replaces the earlier alarm, so the reminder comes only
		// when the app has gone unused for REMINDER_DAYS.
		AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		PendingIntent reminder = PendingIntent.getBroadcast(this, 0, new Intent(this, MyAlarmReceiver.class), 0);
		// RTC never wakes a sleeping device; the broadcast waits for its next wake. The long
		// INTERVAL_DAY makes 3 days 259,200,000 ms without int overflow.
		alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + REMINDER_DAYS * AlarmManager.INTERVAL_DAY, reminder);
		startActivity(new Intent(this, RecordingListActivity.class));
		finish();
	}
}
