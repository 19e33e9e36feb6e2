/*
 * Supplies StickerDetailPresenter by resolving StickerDetailPresenterImpl and returning it through
 * StoreActivityModule.provideStickerDetailPresenter. The proxy null-checks the result, and the
 * factory keeps no instance between get() calls.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;
import com.ixvirio.app.presentation.store.presenter.impl.StickerDetailPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideStickerDetailPresenterFactory implements Factory<StickerDetailPresenter> {
    private final StoreActivityModule module;

    /**
     * Provider of the concrete presenter; it is consulted lazily inside provideInstance.
     */
    private final Provider<StickerDetailPresenterImpl> presenterProvider;

    public StoreActivityModule_ProvideStickerDetailPresenterFactory(StoreActivityModule module, Provider<StickerDetailPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public StickerDetailPresenter get() {
        return provideInstance(module, presenterProvider);
    }

    public static StickerDetailPresenter provideInstance(StoreActivityModule module, Provider<StickerDetailPresenterImpl> presenterProvider) {
        // Passes the freshly resolved implementation straight to the proxy, with no conversion in
        // between.
        return proxyProvideStickerDetailPresenter(module, presenterProvider.get());
    }

    public static StoreActivityModule_ProvideStickerDetailPresenterFactory create(StoreActivityModule module, Provider<StickerDetailPresenterImpl> presenterProvider) {
        return new StoreActivityModule_ProvideStickerDetailPresenterFactory(module, presenterProvider);
    }

    public static StickerDetailPresenter proxyProvideStickerDetailPresenter(StoreActivityModule instance, StickerDetailPresenterImpl presenter) {
        // Throws NullPointerException with this message when the module method returns null.
        return Preconditions.checkNotNull(instance.provideStickerDetailPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
