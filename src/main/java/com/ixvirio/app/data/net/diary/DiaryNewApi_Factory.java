/*
 * Supplies DiaryNewApi through its no-argument constructor, so no providers are needed.
 */
package com.ixvirio.app.data.net.diary;

import dagger.internal.Factory;

/**
 * Dagger factory for DiaryNewApi: a new API on every get().
 */
public final class DiaryNewApi_Factory implements Factory<DiaryNewApi> {
    /**
     * The factory holds no state, so create() hands out this one shared factory while get() still
     * builds a new API each time.
     */
    private static final DiaryNewApi_Factory INSTANCE = new DiaryNewApi_Factory();

    @Override
    public DiaryNewApi get() {
        return provideInstance();
    }

    public static DiaryNewApi provideInstance() {
        return new DiaryNewApi();
    }

    public static DiaryNewApi_Factory create() {
        return INSTANCE;
    }

    public static DiaryNewApi newDiaryNewApi() {
        return new DiaryNewApi();
    }
}
