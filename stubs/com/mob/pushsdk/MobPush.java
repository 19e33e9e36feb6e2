/*
 * Stand-in for the MobPush SDK (com.mob.pushsdk.MobPush): Mob's push service cannot be had. The
 * registration id is made on the device once and kept in the stand-in's preferences; a message
 * reaches the added receivers when the host hands it to deliver... (the SDK's own delivery).
 */
package com.mob.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.mob.MobSDK;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registration id and message receivers of MobPush. Callbacks run on the main thread.
 */
public final class MobPush {

    private static final String PREFERENCES = "mobpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final List<MobPushReceiver> RECEIVERS = new CopyOnWriteArrayList<>();
    private static String registrationId;

    private MobPush() {
    }

    /**
     * Answers this device's registration id (made at the first call and kept).
     */
    public static void getRegistrationId(final MobPushCallback<String> callback) {
        final String id = registrationId();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(id));
        }
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !RECEIVERS.contains(receiver)) {
            RECEIVERS.add(receiver);
        }
    }

    /**
     * Delivers a custom (pass-through) message to the added receivers, as the service does.
     */
    public static void deliverCustomMessage(final MobPushCustomMessage message) {
        for (final MobPushReceiver receiver : RECEIVERS) {
            new Handler(Looper.getMainLooper()).post(() -> receiver.onCustomMessageReceive(MobSDK.getContext(), message));
        }
    }

    /**
     * Delivers a notification: its arrival, and its click when {@code opened}.
     */
    public static void deliverNotifyMessage(final MobPushNotifyMessage message, final boolean opened) {
        for (final MobPushReceiver receiver : RECEIVERS) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (opened) {
                    receiver.onNotifyMessageOpenedReceive(MobSDK.getContext(), message);
                } else {
                    receiver.onNotifyMessageReceive(MobSDK.getContext(), message);
                }
            });
        }
    }

    private static synchronized String registrationId() {
        if (registrationId == null) {
            Context context = MobSDK.getContext();
            SharedPreferences preferences = context == null ? null
                    : context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
            registrationId = preferences == null ? null : preferences.getString(KEY_REGISTRATION_ID, null);
            if (registrationId == null) {
                registrationId = "mob" + UUID.randomUUID().toString().replace("-", "");
                if (preferences != null) {
                    preferences.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
                }
            }
        }
        return registrationId;
    }
}
