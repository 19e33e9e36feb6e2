package com.dorrotro.common.event;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Notifications shown or cancelled through NotificationTools.
 */
@Event
public interface NotificationEvent extends IEvent {

    void onNotificationNotify(int notifyId, Notification notification);

    void onNotificationCancelAll();

    /**
     * A notification whose large icon (an avatar) is loaded before it is shown.
     */
    void onAvatarNotificationNotify(NotificationTools.Notice notice, NotificationCompat.Builder builder);

    void onNotificationCancel(int id);
}
