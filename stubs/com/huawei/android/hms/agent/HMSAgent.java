/*
 * Stand-in for the HMS agent (com.huawei.android.hms.agent.HMSAgent): Huawei Mobile Services
 * cannot be had. connect answers 0 after init; Push.getToken makes this device's token (kept in the
 * stand-in's preferences) and broadcasts it to the app's PushReceiver, as HMS does.
 * Push.deliverPassThrough hands a message to that receiver (the host's part).
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.huawei.hms.support.api.push.PushReceiver;

import java.util.UUID;

public final class HMSAgent {

    private static final String PREFERENCES = "hms_push_stand_in";
    private static final String KEY_TOKEN = "token";
    private static Application application;
    private static boolean connected;

    private HMSAgent() {
    }

    public static boolean init(Application app, Activity activity) {
        application = app;
        return true;
    }

    /** Connects: 0 after init, 1 before it. */
    public static void connect(Activity activity, final ConnectHandler handler) {
        connected = application != null;
        final int rst = connected ? 0 : 1;
        if (handler != null) {
            new Handler(Looper.getMainLooper()).post(() -> handler.onConnect(rst));
        }
    }

    public static void destroy() {
        connected = false;
        application = null;
    }

    public static final class Push {

        private Push() {
        }

        /** Asks for the token: 0 and the token to the receiver when connected, else 1. */
        public static void getToken(final GetTokenHandler handler) {
            final int rst = connected ? 0 : 1;
            if (handler != null) {
                new Handler(Looper.getMainLooper()).post(() -> handler.onResult(rst));
            }
            if (connected) {
                SharedPreferences preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
                String token = preferences.getString(KEY_TOKEN, null);
                if (token == null) {
                    token = "hms" + UUID.randomUUID().toString().replace("-", "");
                    preferences.edit().putString(KEY_TOKEN, token).apply();
                }
                send(application, new Intent(PushReceiver.ACTION_TOKEN).putExtra(PushReceiver.EXTRA_TOKEN, token)
                        .putExtra(PushReceiver.EXTRA_BELONG_ID, application.getPackageName()));
            }
        }

        /** Delivers a pass-through message to the app's receiver. */
        public static void deliverPassThrough(Context context, byte[] message) {
            send(context.getApplicationContext(), new Intent(PushReceiver.ACTION_MESSAGE).putExtra(PushReceiver.EXTRA_MESSAGE, message));
        }
    }

    /** Broadcasts to each receiver of the app's manifest that extends PushReceiver. */
    private static void send(Context context, Intent intent) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers == null) {
                return;
            }
            for (ActivityInfo receiver : info.receivers) {
                if (PushReceiver.class.isAssignableFrom(load(context, receiver.name))) {
                    context.sendBroadcast(new Intent(intent).setComponent(new ComponentName(context.getPackageName(), receiver.name)));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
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
