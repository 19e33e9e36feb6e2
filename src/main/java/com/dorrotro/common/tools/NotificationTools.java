/*
 * Builds and shows the app's notifications on two channels, chosen by notification id. The public
 * notify overloads wrap an intent in a PendingIntent and fill a builder from
 * createDefaultNotificationBuilder. They then hand it to notify(id, builder), which posts the
 * built notification on the EventBus before showing it. cancel and cannelAll pair the system call
 * with an event the other way round, system first. On Android 8 and later
 * createAllNotificationChannel must run before any notify, because the system does not show
 * notifications on a channel that was never created.
 */
package com.dorrotro.common.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.dorrotro.common.constant.Constant;
import com.dorrotro.common.event.NotificationEvent;
import com.dorrotro.common.router.BaseStation;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;
import com.dorrotro.lib.utils.Utils;

/**
 * The app's notifications. Each shown or cancelled notification is also posted to
 * NotificationEvent (the launcher badge follows it).
 */
public final class NotificationTools {

    /** Channel of messages from the partner. */
    public static final String CHANNEL_MESSAGE = "message";
    /** Channel of everything else (reminders, downloads). */
    public static final String CHANNEL_DEFAULT = "default";

    private NotificationTools() {
    }

    /**
     * A notification whose large icon (an avatar) is loaded before it is shown.
     */
    public static class Notice {
        public int notifyId;
        public String title;
        public String message;
        public String avatarUrl;
        public Intent intent;
    }

    public static void createAllNotificationChannel() {
        // Channels exist only from Android 8 (API 26); on earlier versions the channel id given to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) Utils.getApp().getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Creating the same ids again does not reset the user's settings for these channels, so
        // this may run on every start.
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_MESSAGE, "Messages", NotificationManager.IMPORTANCE_HIGH));
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_DEFAULT, "General", NotificationManager.IMPORTANCE_DEFAULT));
    }

    public static NotificationCompat.Builder createDefaultNotificationBuilder(int notifyId) {
        // Only Constant.NOTIFICATION_ID_MESSAGE goes to the high-importance message channel; every
        // other id uses the default channel. The small icon falls back to a platform chat icon
        // when the application info has icon 0, and auto-cancel removes the notification once it
        // is tapped.
        return new NotificationCompat.Builder(Utils.getApp(), notifyId == Constant.NOTIFICATION_ID_MESSAGE ? CHANNEL_MESSAGE : CHANNEL_DEFAULT)
                .setSmallIcon(Utils.getApp().getApplicationInfo().icon != 0
                        ? Utils.getApp().getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
    }

    /**
     * Shows a notification that opens intent when tapped.
     *
     * @param number the count shown on the notification (unread messages)
     */
    public static void notify(String title, String message, int number, int notifyId, Intent intent) {
        // The request code is the notification id, so each id keeps its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an earlier intent with the same id, and
        // Android 12 requires a mutability flag.
        PendingIntent pendingIntent = PendingIntent.getActivity(Utils.getApp(), notifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // DEFAULT_ALL asks for the default sound, vibration and lights; on Android 8 and later the
        // channel's settings decide these instead.
        NotificationCompat.Builder builder = createDefaultNotificationBuilder(notifyId)
                .setContentTitle(title)
                .setContentText(message)
                .setNumber(number)
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pendingIntent);
        notify(notifyId, builder);
    }

    /**
     * Shows a notification that opens station when tapped.
     */
    public static void notify(String title, String message, int number, int notifyId, BaseStation station) {
        // station must not be null. NEW_TASK is needed because the intent is started from the
        // application context, not from an activity.
        Intent intent = station.createIntent(Utils.getApp());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        notify(title, message, number, notifyId, intent);
    }

    public static void notify(int notifyId, NotificationCompat.Builder builder) {
        Notification notification = builder.build();
        // The event is posted before the system call and whatever its outcome, so listeners
        // receive it even when realNotify only logs a refusal.
        EventBus.postMain(NotificationEvent.class).onNotificationNotify(notifyId, notification);
        realNotify(notifyId, notification);
    }

    /**
     * Shows the notification without telling NotificationEvent.
     */
    public static void realNotify(int notifyId, Notification notification) {
        // A SecurityException from the system is logged and swallowed, so it never reaches the
        // caller.
        try {
            NotificationManagerCompat.from(Utils.getApp()).notify(notifyId, notification);
        } catch (SecurityException e) {
            LogUtil.e("notify {} refused: {}", notifyId, e.getMessage());
        }
    }

    /**
     * The id must match the one given to notify; the system cancel runs first, then listeners are
     * told.
     */
    public static void cancel(int notifyId) {
        NotificationManagerCompat.from(Utils.getApp()).cancel(notifyId);
        EventBus.postMain(NotificationEvent.class).onNotificationCancel(notifyId);
    }

    /**
     * Removes all of the app's notifications, including those shown through realNotify alone, and
     * sends listeners a single cancel-all event.
     */
    public static void cannelAll() {
        NotificationManagerCompat.from(Utils.getApp()).cancelAll();
        EventBus.postMain(NotificationEvent.class).onNotificationCancelAll();
    }
}
