/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent): analytics cannot be had; every
 * call is a plain no-op that records nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Event and session reports; none is sent.
 */
public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess(Context context) {
    }

    public static void setSessionContinueMillis(long millis) {
    }
}
