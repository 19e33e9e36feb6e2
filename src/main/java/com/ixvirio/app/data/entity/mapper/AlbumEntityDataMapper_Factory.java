/*
 * Lets Dagger create AlbumEntityDataMapper, which has no dependencies, so one shared factory is
 * enough.
 */
package com.ixvirio.app.data.entity.mapper;

import dagger.internal.Factory;

/**
 * Dagger factory for AlbumEntityDataMapper.
 */
public final class AlbumEntityDataMapper_Factory implements Factory<AlbumEntityDataMapper> {
    /**
     * Shared by every create() call; the factory keeps no state.
     */
    private static final AlbumEntityDataMapper_Factory INSTANCE = new AlbumEntityDataMapper_Factory();

    @Override
    public AlbumEntityDataMapper get() {
        // Still returns a new mapper on each call; only the factory is shared.
        return provideInstance();
    }

    public static AlbumEntityDataMapper provideInstance() {
        return new AlbumEntityDataMapper();
    }

    public static AlbumEntityDataMapper_Factory create() {
        return INSTANCE;
    }

    public static AlbumEntityDataMapper newAlbumEntityDataMapper() {
        return new AlbumEntityDataMapper();
    }
}
