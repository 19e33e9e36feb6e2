/*
 * Stand-in for the HeyTap (OPPO) push SDK (com.heytap.msp.push.HeytapPushManager): OPPO's push
 * service cannot be had. It is supported on OPPO, realme and OnePlus phones only; register makes
 * this device's register id (kept in the stand-in's preferences) and answers it to the callback on
 * the main thread, as the service does.
 */
package com.heytap.msp.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationManagerCompat;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.Locale;
import java.util.UUID;

public final class HeytapPushManager {

    private static final String PREFERENCES = "heytap_push_stand_in";
    private static final String KEY_REGISTER_ID = "register_id";
    private static Context context;
    private static ICallBackResultService callback;

    private HeytapPushManager() {
    }

    public static void init(Context appContext, boolean debug) {
        context = appContext.getApplicationContext();
    }

    /** HeyTap push runs on OPPO, realme and OnePlus phones only (after init). */
    public static boolean isSupportPush() {
        String phone = (Build.MANUFACTURER + " " + Build.BRAND).toLowerCase(Locale.US);
        return context != null && (phone.contains("oppo") || phone.contains("realme") || phone.contains("oneplus"));
    }

    /**
     * Registers the app; the register id (or code 1 where push is not supported) reaches
     * onRegister.
     */
    public static void register(Context appContext, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        if (context == null) {
            context = appContext.getApplicationContext();
        }
        if (!isSupportPush()) {
            post(() -> resultService.onRegister(1, "push not supported"));
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String registerId = preferences.getString(KEY_REGISTER_ID, null);
        if (registerId == null) {
            registerId = "heytap" + UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_REGISTER_ID, registerId).apply();
        }
        final String id = registerId;
        post(() -> resultService.onRegister(0, id));
    }

    public static void unRegister() {
        if (context != null) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit().clear().apply();
        }
        final ICallBackResultService current = callback;
        if (current != null) {
            post(() -> current.onUnRegister(0));
        }
    }

    /** Status 0 when registered, 1 otherwise. */
    public static void getPushStatus() {
        final ICallBackResultService current = callback;
        if (current != null && context != null) {
            final boolean registered = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                    .contains(KEY_REGISTER_ID);
            post(() -> current.onGetPushStatus(0, registered ? 0 : 1));
        }
    }

    /** Status 0 when the app may post notifications, 1 otherwise. */
    public static void getNotificationStatus() {
        final ICallBackResultService current = callback;
        if (current != null && context != null) {
            final boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
            post(() -> current.onGetNotificationStatus(0, enabled ? 0 : 1));
        }
    }

    /**
     * The service would show its own notification permission prompt; the stand-in has none.
     */
    public static void requestNotificationPermission() {
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
