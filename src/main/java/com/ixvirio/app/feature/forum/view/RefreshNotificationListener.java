package com.ixvirio.app.feature.forum.view;

/**
 * Marks a page of a pager that follows the forum's notifications. Callers only test for it; it
 * declares no method.
 */
public interface RefreshNotificationListener {
}
