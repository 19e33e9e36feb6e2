/*
 * Stand-in for the vivo push SDK (com.vivo.push.PushClient): vivo's push service cannot be had.
 * It is supported on vivo phones only; turnOnPush makes this device's registration id (kept in
 * the stand-in's preferences) and broadcasts it to the app's OpenClientPushMessageReceiver, as the
 * service does. deliverTransmissionMessage hands a message to that receiver (the host's part).
 */
package com.vivo.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.model.UnvarnishedMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public final class PushClient {

    private static final String PREFERENCES = "vivo_push_stand_in";
    private static final String KEY_REG_ID = "reg_id";
    private static final String KEY_ALIAS = "alias";
    private static PushClient instance;

    private final Context context;
    private boolean initialized;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /**
     * Throws when the manifest declares no receiver extending OpenClientPushMessageReceiver.
     */
    public void checkManifest() throws VivoPushException {
        if (receivers().isEmpty()) {
            throw new VivoPushException("no OpenClientPushMessageReceiver in the manifest");
        }
    }

    /** vivo push runs on vivo phones only. */
    public boolean isSupport() {
        String phone = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.US);
        return phone.contains("vivo");
    }

    public void initialize() {
        initialized = true;
    }

    /**
     * Turns push on: state 0 and the registration id to the receiver, or state 1 before
     * initialize or on a phone that is not supported.
     */
    public void turnOnPush(final IPushActionListener listener) {
        if (!initialized || !isSupport()) {
            post(listener, 1);
            return;
        }
        SharedPreferences preferences = preferences();
        String regId = preferences.getString(KEY_REG_ID, null);
        if (regId == null) {
            regId = "vivo" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_REG_ID, regId).apply();
        }
        post(listener, 0);
        send(OpenClientPushMessageReceiver.EXTRA_REG_ID, regId);
    }

    public void bindAlias(String alias, IPushActionListener listener) {
        preferences().edit().putString(KEY_ALIAS, alias).apply();
        post(listener, 0);
    }

    /** The registration id, null before turnOnPush. */
    public String getRegId() {
        return preferences().getString(KEY_REG_ID, null);
    }

    /** Delivers a pass-through message to the app's receiver. */
    public void deliverTransmissionMessage(UnvarnishedMessage message) {
        send(OpenClientPushMessageReceiver.EXTRA_MESSAGE, message);
    }

    private static void post(final IPushActionListener listener, final int state) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(state));
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private void send(String key, Serializable value) {
        for (String receiver : receivers()) {
            context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION_RECEIVE)
                    .setComponent(new ComponentName(context.getPackageName(), receiver))
                    .putExtra(key, value));
        }
    }

    /** The manifest's receivers that extend OpenClientPushMessageReceiver. */
    private List<String> receivers() {
        List<String> names = new ArrayList<>();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            if (info.receivers != null) {
                for (ActivityInfo receiver : info.receivers) {
                    if (OpenClientPushMessageReceiver.class.isAssignableFrom(load(receiver.name))) {
                        names.add(receiver.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            return names;
        }
        return names;
    }

    /** The receiver's class; Object for one that is not there. */
    private Class<?> load(String name) {
        try {
            return Class.forName(name, false, context.getClassLoader());
        } catch (ClassNotFoundException e) {
            return Object.class;
        }
    }
}
