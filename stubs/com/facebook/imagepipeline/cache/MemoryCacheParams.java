/*
 * Stand-in for Fresco (see com.facebook.drawee.backends.pipeline.Fresco): the sizes of a memory cache.
 */
package com.facebook.imagepipeline.cache;

/**
 * Holds five cache limits as passed; the stub pipeline reads none.
 */
public class MemoryCacheParams {

    public final int maxCacheSize;
    public final int maxCacheEntries;
    public final int maxEvictionQueueSize;
    public final int maxEvictionQueueEntries;
    public final int maxCacheEntrySize;

    public MemoryCacheParams(int maxCacheSize, int maxCacheEntries, int maxEvictionQueueSize,
                             int maxEvictionQueueEntries, int maxCacheEntrySize) {
        this.maxCacheSize = maxCacheSize;
        this.maxCacheEntries = maxCacheEntries;
        this.maxEvictionQueueSize = maxEvictionQueueSize;
        this.maxEvictionQueueEntries = maxEvictionQueueEntries;
        this.maxCacheEntrySize = maxCacheEntrySize;
    }
}
