/*
 * Produces StickerDatabaseImpl objects for Dagger. get() and provideInstance resolve the
 * DatabaseFactory provider at call time and build a new instance each time, while create only
 * wraps the provider.
 */
package com.ixvirio.app.data.database.store.impl;

import com.ixvirio.app.data.database.DatabaseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StickerDatabaseImpl: a new instance over the user database on every get().
 */
public final class StickerDatabaseImpl_Factory implements Factory<StickerDatabaseImpl> {
    /**
     * Resolved on each get() and never stored as a value.
     */
    private final Provider<DatabaseFactory> databaseFactoryProvider;

    public StickerDatabaseImpl_Factory(Provider<DatabaseFactory> databaseFactoryProvider) {
        this.databaseFactoryProvider = databaseFactoryProvider;
    }

    @Override
    public StickerDatabaseImpl get() {
        return provideInstance(databaseFactoryProvider);
    }

    public static StickerDatabaseImpl provideInstance(Provider<DatabaseFactory> databaseFactoryProvider) {
        return new StickerDatabaseImpl(databaseFactoryProvider.get());
    }

    public static StickerDatabaseImpl_Factory create(Provider<DatabaseFactory> databaseFactoryProvider) {
        return new StickerDatabaseImpl_Factory(databaseFactoryProvider);
    }

    /**
     * Bypasses the provider for callers that already own a DatabaseFactory.
     */
    public static StickerDatabaseImpl newStickerDatabaseImpl(DatabaseFactory databaseFactory) {
        return new StickerDatabaseImpl(databaseFactory);
    }
}
