/*
 * Dagger factory for ShortVideoPreviewPresenter: get() builds a ShortVideoPreviewPresenterImpl
 * through its provider and returns it, unchanged, from
 * ChatActivityModule.provideShortVideoPreviewPresenter, so callers see the interface while the
 * impl's own dependencies are resolved by its provider.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.classes.chat.persenter.ShortVideoPreviewPresenter;
import com.ixvirio.app.classes.chat.persenter.impl.ShortVideoPreviewPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the ShortVideoPreviewPresenter through ChatActivityModule.provideShortVideoPreviewPresenter.
 */
public final class ChatActivityModule_ProvideShortVideoPreviewPresenterFactory implements Factory<ShortVideoPreviewPresenter> {
  private final ChatActivityModule module;

  /**
   * Supplies the implementation; whether it is new each time depends on that provider, not on this
   * class.
   */
  private final Provider<ShortVideoPreviewPresenterImpl> presenterProvider;

  public ChatActivityModule_ProvideShortVideoPreviewPresenterFactory(ChatActivityModule module, Provider<ShortVideoPreviewPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ShortVideoPreviewPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  /**
   * Static, so the component can build the value with its own providers without a factory object.
   */
  public static ShortVideoPreviewPresenter provideInstance(ChatActivityModule module, Provider<ShortVideoPreviewPresenterImpl> presenterProvider) {
    return proxyProvideShortVideoPreviewPresenter(module, presenterProvider.get());
  }

  public static ChatActivityModule_ProvideShortVideoPreviewPresenterFactory create(ChatActivityModule module, Provider<ShortVideoPreviewPresenterImpl> presenterProvider) {
    return new ChatActivityModule_ProvideShortVideoPreviewPresenterFactory(module, presenterProvider);
  }

  /**
   * Rejects a null module result with NullPointerException; a non-null presenter passes through as
   * is.
   */
  public static ShortVideoPreviewPresenter proxyProvideShortVideoPreviewPresenter(ChatActivityModule instance, ShortVideoPreviewPresenterImpl presenter) {
    return Preconditions.checkNotNull(
        instance.provideShortVideoPreviewPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
