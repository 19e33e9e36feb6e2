/*
 * Supplies the store screen's StickerListPresenter binding: each get() takes a
 * StickerListPresenterImpl from presenterProvider and passes it to
 * StoreActivityModule.provideStickerListPresenter. The module's result is returned only once it is
 * confirmed non-null. create builds the factory, and provideInstance does the same work statically
 * from a module and a provider.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;
import com.ixvirio.app.presentation.store.presenter.impl.StickerListPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideStickerListPresenterFactory implements Factory<StickerListPresenter> {
    private final StoreActivityModule module;

    /**
     * Nothing is cached here; every get() asks this provider again for an implementation.
     */
    private final Provider<StickerListPresenterImpl> presenterProvider;

    public StoreActivityModule_ProvideStickerListPresenterFactory(StoreActivityModule module, Provider<StickerListPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public StickerListPresenter get() {
        return provideInstance(module, presenterProvider);
    }

    public static StickerListPresenter provideInstance(StoreActivityModule module, Provider<StickerListPresenterImpl> presenterProvider) {
        return proxyProvideStickerListPresenter(module, presenterProvider.get());
    }

    public static StoreActivityModule_ProvideStickerListPresenterFactory create(StoreActivityModule module, Provider<StickerListPresenterImpl> presenterProvider) {
        return new StoreActivityModule_ProvideStickerListPresenterFactory(module, presenterProvider);
    }

    public static StickerListPresenter proxyProvideStickerListPresenter(StoreActivityModule instance, StickerListPresenterImpl presenter) {
        // Throws NullPointerException carrying this message if the module method returns null.
        return Preconditions.checkNotNull(instance.provideStickerListPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
