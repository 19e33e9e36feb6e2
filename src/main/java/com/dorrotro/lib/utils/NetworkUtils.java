/*
 * Answers connectivity questions from the system's active network and from the Wi-Fi switch. A
 * missing system service counts as not connected or not enabled.
 */
package com.dorrotro.lib.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * 网络状态
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /**
     * 是否有已连接的网络
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否是 Wi-Fi
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // The active network itself must be Wi-Fi, so Wi-Fi that is switched on while the phone
        // uses mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Wi-Fi 开关是否打开
     */
    @SuppressLint("WifiManagerLeak")
    public static boolean getWifiEnabled() {
        WifiManager manager = (WifiManager) Utils.getApp().getSystemService(Context.WIFI_SERVICE);
        // Reports only the switch state, which can be true with no Wi-Fi connection.
        return manager != null && manager.isWifiEnabled();
    }

    @SuppressLint("MissingPermission")
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager manager = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // null also when there is no active network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
