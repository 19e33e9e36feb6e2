package com.dorrotro.common.event;

import android.app.Notification;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Updates the unread badge on the launcher icon.
 */
@Event
public interface BadgerUpdateEvent extends IEvent {

    /**
     * A notification is about to be shown; some launchers take the count from it.
     */
    void onNotification(int notifyId, Notification notification);

    /**
     * The unread count changed; 0 clears the badge.
     */
    void onCountUpdate(int count);
}
