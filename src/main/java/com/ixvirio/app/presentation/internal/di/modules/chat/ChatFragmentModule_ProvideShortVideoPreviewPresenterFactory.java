/*
 * Dagger factory for InputPresenter: get() obtains an InputPresenterImpl from its provider and
 * passes it through ChatFragmentModule.provideShortVideoPreviewPresenter, which returns it
 * unchanged, rejecting null with NullPointerException.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.classes.chat.persenter.InputPresenter;
import com.ixvirio.app.classes.chat.persenter.impl.InputPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the InputPresenter through ChatFragmentModule.provideShortVideoPreviewPresenter.
 */
public final class ChatFragmentModule_ProvideShortVideoPreviewPresenterFactory implements Factory<InputPresenter> {
  private final ChatFragmentModule module;

  /**
   * Builds the implementation with its own dependencies; read anew on every get().
   */
  private final Provider<InputPresenterImpl> presenterProvider;

  public ChatFragmentModule_ProvideShortVideoPreviewPresenterFactory(ChatFragmentModule module, Provider<InputPresenterImpl> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public InputPresenter get() {
    return provideInstance(module, presenterProvider);
  }

  /**
   * Static entry point so the component can produce the presenter from a module and provider
   * directly.
   */
  public static InputPresenter provideInstance(ChatFragmentModule module, Provider<InputPresenterImpl> presenterProvider) {
    return proxyProvideShortVideoPreviewPresenter(module, presenterProvider.get());
  }

  /**
   * Creating the factory makes no presenter; the first one appears when get() runs.
   */
  public static ChatFragmentModule_ProvideShortVideoPreviewPresenterFactory create(ChatFragmentModule module, Provider<InputPresenterImpl> presenterProvider) {
    return new ChatFragmentModule_ProvideShortVideoPreviewPresenterFactory(module, presenterProvider);
  }

  public static InputPresenter proxyProvideShortVideoPreviewPresenter(ChatFragmentModule instance, InputPresenterImpl presenter) {
    return Preconditions.checkNotNull(
        instance.provideShortVideoPreviewPresenter(presenter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
