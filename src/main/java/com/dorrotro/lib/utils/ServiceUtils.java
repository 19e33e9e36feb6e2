/*
 * Starts or stops a Service by class through an explicit Intent on the application Context.
 * stopService turns a RuntimeException into false, while exceptions from startService reach the
 * caller.
 */
package com.dorrotro.lib.utils;

import android.content.Intent;

/**
 * 服务
 */
public final class ServiceUtils {

    private ServiceUtils() {
    }

    public static boolean stopService(Class<?> serviceClass) {
        try {
            return Utils.getApp().stopService(new Intent(Utils.getApp(), serviceClass));
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void startService(Class<?> serviceClass) {
        Utils.getApp().startService(new Intent(Utils.getApp(), serviceClass));
    }
}
