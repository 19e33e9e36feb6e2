package com.ixvirio.app.domain.repository;

/**
 * Forum data of the logged-in user.
 */
public interface ForumRepository {

    /**
     * Deletes the forum notifications kept on this device.
     */
    void clearLocalNotification();
}
