/*
 * Schedules and cancels one wake-up broadcast to AlarmReceiver through AlarmManager. Both public
 * methods build their PendingIntent in pendingIntent with the same target class and request code,
 * so the system treats the two as the same pending intent. A second setAlarm therefore replaces
 * the first one, and FLAG_UPDATE_CURRENT swaps in the new message. cancelAlarm matches that intent
 * even though it adds no extra.
 */
package com.ixvirio.app.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The timed notification of the app ({@link AlarmReceiver} shows it): one alarm at a time.
 */
public final class MessageAlarm {
    /**
     * One request code shared by set and cancel. Intents that differ only in extras still match,
     * which lets cancelAlarm find the alarm.
     */
    private static final int REQUEST_CODE = 0x3001;

    private MessageAlarm() {
    }

    /**
     * Shows message at triggerAtMillis (wall clock); replaces an alarm set before.
     */
    public static void setAlarm(Context context, long triggerAtMillis, String message) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // When the alarm service is not available, the call is skipped without error and no alarm
        // is set.
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pendingIntent(context, message));
        }
    }

    public static void cancelAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent(context, null));
        }
    }

    private static PendingIntent pendingIntent(Context context, String message) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        if (message != null) {
            intent.putExtra("msg", message);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE exists from API 23 on; older versions get only the update flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags);
    }
}
