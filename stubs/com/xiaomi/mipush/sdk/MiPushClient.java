/*
 * Stand-in for the MiPush SDK (com.xiaomi.mipush.sdk.MiPushClient): Xiaomi's push service cannot
 * be had. registerPush makes this device's registration id (kept in the stand-in's preferences) and
 * broadcasts the result to the app's PushMessageReceiver, as the service does; aliases, topics and
 * user accounts are kept on the device. deliver... hands a message to that receiver (the host's part).
 */
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public final class MiPushClient {

    private static final String PREFERENCES = "mipush_stand_in";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TOPIC = "topic";
    private static final String KEY_USER_ACCOUNT = "user_account";

    private MiPushClient() {
    }

    /**
     * Registers the app; the result (the registration id) reaches the receiver's
     * onReceiveRegisterResult.
     */
    public static void registerPush(Context context, String appId, String appKey) {
        SharedPreferences preferences = preferences(context);
        String regId = preferences.getString(KEY_REG_ID, null);
        // The id is made once on the device and reused until unregisterPush clears it; appKey is
        // ignored and appId only logged, whereas the SDK sends both to the push service.
        if (regId == null) {
            regId = "mi" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_REG_ID, regId).apply();
        }
        Logger.log("registerPush appId=" + appId + " regId=" + regId);
        send(context, PushMessageReceiver.KIND_REGISTER,
                new MiPushCommandMessage("register", 0L, Collections.singletonList(regId)));
    }

    public static void unregisterPush(Context context) {
        preferences(context).edit().clear().apply();
    }

    /** The registration id, null before registerPush. */
    public static String getRegId(Context context) {
        return preferences(context).getString(KEY_REG_ID, null);
    }

    public static List<String> getAllAlias(Context context) {
        return new ArrayList<>(preferences(context).getStringSet(KEY_ALIAS, Collections.<String>emptySet()));
    }

    public static List<String> getAllTopic(Context context) {
        // Nothing in this stub subscribes to topics, so this list stays empty, whereas the SDK
        // lists the topics given to its subscribe call.
        return new ArrayList<>(preferences(context).getStringSet(KEY_TOPIC, Collections.<String>emptySet()));
    }

    public static List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(preferences(context).getStringSet(KEY_USER_ACCOUNT, Collections.<String>emptySet()));
    }

    public static void setAlias(Context context, String alias, String category) {
        change(context, KEY_ALIAS, alias, true, "set-alias");
    }

    public static void unsetAlias(Context context, String alias, String category) {
        change(context, KEY_ALIAS, alias, false, "unset-alias");
    }

    public static void setUserAccount(Context context, String userAccount, String category) {
        change(context, KEY_USER_ACCOUNT, userAccount, true, "set-account");
    }

    public static void clearNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // cancelAll removes every notification the app has posted, not just those from pushes,
            // which is all the SDK's clearNotification takes away.
            manager.cancelAll();
        }
    }

    public static void clearNotification(Context context, int notifyId) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }

    /** Delivers a pass-through message to the app's receiver. */
    public static void deliverPassThrough(Context context, MiPushMessage message) {
        send(context, PushMessageReceiver.KIND_PASS_THROUGH, message);
    }

    /** Delivers the arrival of a notification message to the app's receiver. */
    public static void deliverNotificationArrived(Context context, MiPushMessage message) {
        send(context, PushMessageReceiver.KIND_ARRIVED, message);
    }

    /** Delivers the user's click on a notification message to the app's receiver. */
    public static void deliverNotificationClicked(Context context, MiPushMessage message) {
        send(context, PushMessageReceiver.KIND_CLICKED, message);
    }

    private static void change(Context context, String key, String value, boolean add, String command) {
        if (value == null || value.isEmpty()) {
            return;
        }
        SharedPreferences preferences = preferences(context);
        Set<String> values = new LinkedHashSet<>(preferences.getStringSet(key, Collections.<String>emptySet()));
        if (add) {
            values.add(value);
        } else {
            values.remove(value);
        }
        preferences.edit().putStringSet(key, values).apply();
        // The result code is always 0, so each set or unset reports success; the SDK's command
        // results come from the push service and can carry failure codes.
        send(context, PushMessageReceiver.KIND_COMMAND,
                new MiPushCommandMessage(command, 0L, Collections.singletonList(value)));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * Broadcasts to each receiver of the app's manifest that extends PushMessageReceiver.
     */
    private static void send(Context context, String kind, Serializable message) {
        Context app = context.getApplicationContext();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return;
            }
            for (ActivityInfo receiver : info.receivers) {
                if (PushMessageReceiver.class.isAssignableFrom(load(app, receiver.name))) {
                    Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE)
                            .setComponent(new ComponentName(app.getPackageName(), receiver.name))
                            .putExtra(PushMessageReceiver.EXTRA_KIND, kind)
                            .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message);
                    app.sendBroadcast(intent);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log("no package: " + e);
        }
    }

    /** The receiver's class; Object for one that is not there. */
    private static Class<?> load(Context context, String name) {
        try {
            return Class.forName(name, false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            return Object.class;
        }
    }
}
