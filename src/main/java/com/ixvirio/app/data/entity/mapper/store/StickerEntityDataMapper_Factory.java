/*
 * Gives Dagger StickerEntityDataMapper instances. With no constructor arguments the factory holds
 * no state, so create() returns one shared instance.
 */
package com.ixvirio.app.data.entity.mapper.store;

import dagger.internal.Factory;

/**
 * Dagger factory for StickerEntityDataMapper: a new mapper on every get().
 */
public final class StickerEntityDataMapper_Factory implements Factory<StickerEntityDataMapper> {
    /**
     * The one factory that every create() returns.
     */
    private static final StickerEntityDataMapper_Factory INSTANCE = new StickerEntityDataMapper_Factory();

    @Override
    public StickerEntityDataMapper get() {
        return provideInstance();
    }

    public static StickerEntityDataMapper provideInstance() {
        return new StickerEntityDataMapper();
    }

    public static StickerEntityDataMapper_Factory create() {
        return INSTANCE;
    }

    /**
     * Builds the mapper without going through the factory.
     */
    public static StickerEntityDataMapper newStickerEntityDataMapper() {
        return new StickerEntityDataMapper();
    }
}
