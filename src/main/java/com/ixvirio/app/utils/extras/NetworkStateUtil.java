/*
 * Reads the current connection from ConnectivityManager.
 */
package com.ixvirio.app.utils.extras;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The state of the device's network.
 */
public final class NetworkStateUtil {

    private NetworkStateUtil() {
    }

    /**
     * Whether the device is connected through Wi-Fi now.
     */
    @SuppressWarnings("deprecation")
    public static boolean getWifiState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // All three checks must pass, so mobile data, no network, or Wi-Fi that is still
        // connecting all give false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
