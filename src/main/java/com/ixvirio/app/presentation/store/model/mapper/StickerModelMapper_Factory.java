/*
 * Stateless Dagger factory: create() always returns the one shared instance, and get(),
 * provideInstance() and newStickerModelMapper() each build a fresh mapper through its no-argument
 * constructor.
 */
package com.ixvirio.app.presentation.store.model.mapper;

import dagger.internal.Factory;

/**
 * Dagger factory for StickerModelMapper: a new mapper on every get().
 */
public final class StickerModelMapper_Factory implements Factory<StickerModelMapper> {
    /**
     * Safe to share because the factory holds no state.
     */
    private static final StickerModelMapper_Factory INSTANCE = new StickerModelMapper_Factory();

    @Override
    public StickerModelMapper get() {
        return provideInstance();
    }

    public static StickerModelMapper provideInstance() {
        return new StickerModelMapper();
    }

    public static StickerModelMapper_Factory create() {
        return INSTANCE;
    }

    public static StickerModelMapper newStickerModelMapper() {
        return new StickerModelMapper();
    }
}
