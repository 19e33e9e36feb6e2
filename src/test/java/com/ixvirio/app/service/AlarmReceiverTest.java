/*
 * Drives MessageAlarm from scheduling to the posted notification. It sets the user flag
 * million_notify and schedules an alarm a minute ahead. It fires the next scheduled alarm's
 * PendingIntent at once and idles the main looper so the receiver runs. It then checks
 * notification id 1's title and text and that the flag was cleared. The notification's tap intent
 * must target the notification activity, whose station jumps to the DSJMAIN screen.
 */
package com.ixvirio.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dorrotro.common.router.BaseStation;
import com.dorrotro.common.router.Router;
import com.dorrotro.common.router.common.NotificationStation;
import com.dorrotro.common.tools.SPTools;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    @Test
    public void theAlarmPostsItsNotificationWhichOpensTheHomeThroughTheNotificationCenter() throws Exception {
        // The flag is set true first, so its later false value shows the alarm's handling wrote
        // it.
        SPTools.getUserSP().put("million_notify", true);
        // A time one minute ahead keeps it a scheduled alarm; the test fires it by hand instead of
        // waiting.
        MessageAlarm.setAlarm(app, System.currentTimeMillis() + 60_000, "答题时间到了");
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

        alarms.getNextScheduledAlarm().operation.send();
        // send() only queues the broadcast; idling the main looper runs the receiver before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(app.getString(R.string.app_name), shadowOf(notification).getContentTitle().toString());
        assertEquals("答题时间到了", shadowOf(notification).getContentText().toString());
        // The default true means a missing key would also fail, so only a stored false passes.
        assertFalse(SPTools.getUserSP().getBoolean("million_notify", true));

        // The saved intent is the one wrapped by the notification's PendingIntent, the intent a
        // tap would start.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Router.Common.ACTIVITY_NOTIFICATION, tap.getComponent().getClassName());
        NotificationStation station = Router.Common.getNotificationStation(tap);
        assertTrue(station.getJumpStation() instanceof BaseStation);
        assertEquals(Router.Peldavio.ACTIVITY_DSJMAIN, ((BaseStation) station.getJumpStation()).getActivityName());
    }
}
