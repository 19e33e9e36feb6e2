package com.ixvirio.app.utils;

import androidx.core.app.NotificationCompat;

import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.utils.Utils;
import com.ixvirio.app.R;

/**
 * Builds the app's notifications.
 */
public class NotificationHelper {

    private static final NotificationHelper INSTANCE = new NotificationHelper();

    public static NotificationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * A builder on the general channel with the app's name, for system-side work such as a
     * foreground service.
     */
    public NotificationCompat.Builder createSystem() {
        return NotificationTools.createDefaultNotificationBuilder(0)
                .setContentTitle(Utils.getApp().getString(R.string.app_name));
    }
}
