/*
 * create() returns one shared factory, which holds no state.
 */
package com.ixvirio.app.data.entity.mapper;

import dagger.internal.Factory;

/**
 * Dagger factory for DownloadResultDataMapper: a new mapper on every get().
 */
public final class DownloadResultDataMapper_Factory implements Factory<DownloadResultDataMapper> {
    /**
     * Returned by every create() call.
     */
    private static final DownloadResultDataMapper_Factory INSTANCE = new DownloadResultDataMapper_Factory();

    @Override
    public DownloadResultDataMapper get() {
        return provideInstance();
    }

    public static DownloadResultDataMapper provideInstance() {
        return new DownloadResultDataMapper();
    }

    public static DownloadResultDataMapper_Factory create() {
        return INSTANCE;
    }

    /**
     * For callers outside Dagger; gives the same result as provideInstance.
     */
    public static DownloadResultDataMapper newDownloadResultDataMapper() {
        return new DownloadResultDataMapper();
    }
}
