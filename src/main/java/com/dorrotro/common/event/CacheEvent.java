package com.dorrotro.common.event;

import android.content.Context;

import com.dorrotro.lib.eventbus.IEvent;
import com.dorrotro.lib.eventbus.annotation.Event;

/**
 * Clearing of the app's caches (settings, "clear cache").
 */
@Event
public interface CacheEvent extends IEvent {

    /**
     * Deletes the disk caches; posted off the main thread.
     */
    void onClearDisk(Context context);

    /**
     * Drops the memory caches; posted on the main thread.
     */
    void onClearMemory(Context context);
}
