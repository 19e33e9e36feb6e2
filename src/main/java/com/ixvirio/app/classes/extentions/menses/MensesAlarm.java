package com.ixvirio.app.classes.extentions.menses;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dorrotro.common.tools.TimeTools;
import com.dorrotro.lib.log.LogUtil;
import com.ixvirio.app.R;
import com.ixvirio.app.service.AlarmReceiver;

/**
 * The reminder of the next period ({@link AlarmReceiver} shows it): one day before the day it is
 * due, while the tracker is open. Setting it again replaces the one set before.
 */
public final class MensesAlarm {
    private static final int REQUEST_CODE = 0x3002;
    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    private MensesAlarm() {
    }

    public static void setMensesAlarm(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        alarmManager.cancel(pendingIntent(context, null));
        if (!MensesSetting.hasSet() || MensesSetting.isStop()) {
            return;
        }
        // The server clock may differ from this one: the due time is moved by the same offset.
        long offsetMillis = System.currentTimeMillis() - TimeTools.getAdjustCurrentMills();
        long triggerAt = MensesSetting.getNextMensesTs() * 1000L - DAY_MILLIS + offsetMillis;
        if (triggerAt <= System.currentTimeMillis()) {
            return;
        }
        LogUtil.d("menses alarm at {}", triggerAt);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt,
                pendingIntent(context, context.getString(R.string.menses_alarm_message)));
    }

    private static PendingIntent pendingIntent(Context context, String message) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        if (message != null) {
            intent.putExtra("msg", message);
        }
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent, flags);
    }
}
