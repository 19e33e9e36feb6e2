package com.ixvirio.app.utils.cachestore;

/**
 * One cached value: its key, its text and when it was saved (the app's adjusted clock, ms).
 */
public class Cache {
    private final String key;
    private final String content;
    private final long savedTime;

    public Cache(String key, String content, long savedTime) {
        this.key = key;
        this.content = content;
        this.savedTime = savedTime;
    }

    public String getKey() {
        return key;
    }

    public String getContent() {
        return content;
    }

    public long getSavedTime() {
        return savedTime;
    }
}
