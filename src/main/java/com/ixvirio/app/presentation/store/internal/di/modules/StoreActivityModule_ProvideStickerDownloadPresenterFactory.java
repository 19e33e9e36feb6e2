/*
 * Supplies the store screen's StickerDownloadPresenter through Dagger: get() takes a
 * StickerDownloadPresenterImpl from the injected provider and hands it to
 * StoreActivityModule.provideStickerDownloadPresenter. The module's result is checked for null
 * before it is returned. The static create and provideInstance methods let a component build the
 * factory or run the same steps without holding an instance.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;
import com.ixvirio.app.presentation.store.presenter.impl.StickerDownloadPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideStickerDownloadPresenterFactory implements Factory<StickerDownloadPresenter> {
    private final StoreActivityModule module;

    /**
     * This provider is queried on every get() call, so whether callers share one presenter depends
     * on how this provider is scoped, not on this factory.
     */
    private final Provider<StickerDownloadPresenterImpl> presenterProvider;

    public StoreActivityModule_ProvideStickerDownloadPresenterFactory(StoreActivityModule module, Provider<StickerDownloadPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public StickerDownloadPresenter get() {
        return provideInstance(module, presenterProvider);
    }

    public static StickerDownloadPresenter provideInstance(StoreActivityModule module, Provider<StickerDownloadPresenterImpl> presenterProvider) {
        return proxyProvideStickerDownloadPresenter(module, presenterProvider.get());
    }

    public static StoreActivityModule_ProvideStickerDownloadPresenterFactory create(StoreActivityModule module, Provider<StickerDownloadPresenterImpl> presenterProvider) {
        return new StoreActivityModule_ProvideStickerDownloadPresenterFactory(module, presenterProvider);
    }

    public static StickerDownloadPresenter proxyProvideStickerDownloadPresenter(StoreActivityModule instance, StickerDownloadPresenterImpl presenter) {
        // A null result from the module method throws NullPointerException with this message
        // instead of reaching the injection site.
        return Preconditions.checkNotNull(instance.provideStickerDownloadPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
