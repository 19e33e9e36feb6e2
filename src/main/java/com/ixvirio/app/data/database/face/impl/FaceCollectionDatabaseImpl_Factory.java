/*
 * Builds FaceCollectionDatabaseImpl objects for Dagger. Each get() asks the provider for a
 * DatabaseFactory again and wraps the result in a fresh instance, so nothing is cached here.
 */
package com.ixvirio.app.data.database.face.impl;

import com.ixvirio.app.data.database.DatabaseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FaceCollectionDatabaseImpl: a new instance over the user database on every get().
 */
public final class FaceCollectionDatabaseImpl_Factory implements Factory<FaceCollectionDatabaseImpl> {
    /**
     * Held as a provider rather than resolved at construction, so a DatabaseFactory is looked up
     * once for each instance created.
     */
    private final Provider<DatabaseFactory> databaseFactoryProvider;

    public FaceCollectionDatabaseImpl_Factory(Provider<DatabaseFactory> databaseFactoryProvider) {
        this.databaseFactoryProvider = databaseFactoryProvider;
    }

    @Override
    public FaceCollectionDatabaseImpl get() {
        return provideInstance(databaseFactoryProvider);
    }

    public static FaceCollectionDatabaseImpl provideInstance(Provider<DatabaseFactory> databaseFactoryProvider) {
        return new FaceCollectionDatabaseImpl(databaseFactoryProvider.get());
    }

    public static FaceCollectionDatabaseImpl_Factory create(Provider<DatabaseFactory> databaseFactoryProvider) {
        return new FaceCollectionDatabaseImpl_Factory(databaseFactoryProvider);
    }

    /**
     * Builds directly from a DatabaseFactory the caller already has, and skips the provider.
     */
    public static FaceCollectionDatabaseImpl newFaceCollectionDatabaseImpl(DatabaseFactory databaseFactory) {
        return new FaceCollectionDatabaseImpl(databaseFactory);
    }
}
