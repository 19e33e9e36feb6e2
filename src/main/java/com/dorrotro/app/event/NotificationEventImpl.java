/*
 * Relays notification events to BadgerUpdateEvent on the main thread through EventBus, but only
 * when the device supports badge counters; that support is checked once, at construction.
 * Cancelling all notifications sends a count of zero. Avatar notifications and single
 * cancellations do nothing here.
 */
package com.dorrotro.app.event;

import android.app.Notification;

import androidx.core.app.NotificationCompat;

import com.dorrotro.common.event.BadgerUpdateEvent;
import com.dorrotro.common.event.NotificationEvent;
import com.dorrotro.common.tools.BadgerTools;
import com.dorrotro.common.tools.NotificationTools;
import com.dorrotro.lib.eventbus.EventBus;
import com.dorrotro.lib.log.LogUtil;

public final class NotificationEventImpl implements NotificationEvent {
    /**
     * Set only in the constructor; while it is false, every method here does nothing.
     */
    boolean supportBadge = false;

    public NotificationEventImpl() {
        if (BadgerTools.isBadgeCounterSupported()) {
            supportBadge = true;
            LogUtil.d("BadgeCounter supported");
        } else {
            LogUtil.d("BadgeCounter unsupported");
        }
    }

    @Override
    public void onNotificationNotify(int NotifyId, Notification notification) {
        if (supportBadge) {
            EventBus.postMain(BadgerUpdateEvent.class).onNotification(NotifyId, notification);
        }
    }

    @Override
    public void onNotificationCancelAll() {
        if (supportBadge) {
            EventBus.postMain(BadgerUpdateEvent.class).onCountUpdate(0);
        }
    }

    @Override
    public void onAvatarNotificationNotify(NotificationTools.Notice notice, NotificationCompat.Builder builder) {

    }

    @Override
    public void onNotificationCancel(int id) {

    }
}
