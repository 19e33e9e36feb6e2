/*
 * Stand-in for the MediaProjection helper library (screen capture through a foreground service):
 * the notification the capture service shows.
 */
package com.mask.mediaprojection.interfaces;

import android.app.Notification;

public interface MediaProjectionNotificationEngine {

    Notification getNotification();
}
