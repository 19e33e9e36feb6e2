/*
 * Supplies MineStickerPresenter by resolving MineStickerPresenterImpl from its provider and
 * passing it to StoreActivityModule.provideMineStickerPresenter. A null check is made on the way
 * out, and each get() repeats the resolution.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.presentation.store.presenter.MineStickerPresenter;
import com.ixvirio.app.presentation.store.presenter.impl.MineStickerPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideMineStickerPresenterFactory implements Factory<MineStickerPresenter> {
    private final StoreActivityModule module;

    /**
     * Yields the concrete presenter; it is resolved on every get().
     */
    private final Provider<MineStickerPresenterImpl> presenterProvider;

    public StoreActivityModule_ProvideMineStickerPresenterFactory(StoreActivityModule module, Provider<MineStickerPresenterImpl> presenterProvider) {
        this.module = module;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public MineStickerPresenter get() {
        return provideInstance(module, presenterProvider);
    }

    public static MineStickerPresenter provideInstance(StoreActivityModule module, Provider<MineStickerPresenterImpl> presenterProvider) {
        // The implementation is obtained first, then handed to the module method through the
        // proxy.
        return proxyProvideMineStickerPresenter(module, presenterProvider.get());
    }

    public static StoreActivityModule_ProvideMineStickerPresenterFactory create(StoreActivityModule module, Provider<MineStickerPresenterImpl> presenterProvider) {
        return new StoreActivityModule_ProvideMineStickerPresenterFactory(module, presenterProvider);
    }

    public static MineStickerPresenter proxyProvideMineStickerPresenter(StoreActivityModule instance, MineStickerPresenterImpl presenter) {
        // Throws NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(instance.provideMineStickerPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
    }
}
