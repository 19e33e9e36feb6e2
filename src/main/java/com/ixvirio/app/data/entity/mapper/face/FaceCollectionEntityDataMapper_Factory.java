/*
 * Serves FaceCollectionEntityDataMapper to Dagger. The mapper takes no arguments, so create()
 * hands out one shared factory.
 */
package com.ixvirio.app.data.entity.mapper.face;

import dagger.internal.Factory;

/**
 * Dagger factory for FaceCollectionEntityDataMapper: a new mapper on every get().
 */
public final class FaceCollectionEntityDataMapper_Factory implements Factory<FaceCollectionEntityDataMapper> {
    /**
     * Holds no state, so a single instance serves every create().
     */
    private static final FaceCollectionEntityDataMapper_Factory INSTANCE = new FaceCollectionEntityDataMapper_Factory();

    @Override
    public FaceCollectionEntityDataMapper get() {
        return provideInstance();
    }

    public static FaceCollectionEntityDataMapper provideInstance() {
        return new FaceCollectionEntityDataMapper();
    }

    public static FaceCollectionEntityDataMapper_Factory create() {
        return INSTANCE;
    }

    /**
     * Direct construction for callers that do not use Dagger.
     */
    public static FaceCollectionEntityDataMapper newFaceCollectionEntityDataMapper() {
        return new FaceCollectionEntityDataMapper();
    }
}
