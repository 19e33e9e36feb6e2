/*
 * Builds ShortVideoPreviewPresenterImpl instances for injection. get() and the static
 * provideInstance ask the provider for a use case each time and pass it to the constructor. create
 * wraps a provider into a factory, and newShortVideoPreviewPresenterImpl takes a use case that is
 * already built.
 */
package com.ixvirio.app.classes.chat.persenter.impl;

import com.ixvirio.app.domain.interactor.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ShortVideoPreviewPresenterImpl; each get() builds a new presenter.
 */
public final class ShortVideoPreviewPresenterImpl_Factory implements Factory<ShortVideoPreviewPresenterImpl> {
  private final Provider<UseCase> privacyDownloadUseCaseProvider;

  public ShortVideoPreviewPresenterImpl_Factory(
      Provider<UseCase> privacyDownloadUseCaseProvider) {
    this.privacyDownloadUseCaseProvider = privacyDownloadUseCaseProvider;
  }

  @Override
  public ShortVideoPreviewPresenterImpl get() {
    return provideInstance(privacyDownloadUseCaseProvider);
  }

  public static ShortVideoPreviewPresenterImpl provideInstance(
      Provider<UseCase> privacyDownloadUseCaseProvider) {
    // The provider is queried once per presenter, so whether two presenters share a use case
    // depends on that provider's scope.
    return new ShortVideoPreviewPresenterImpl(privacyDownloadUseCaseProvider.get());
  }

  public static ShortVideoPreviewPresenterImpl_Factory create(
      Provider<UseCase> privacyDownloadUseCaseProvider) {
    return new ShortVideoPreviewPresenterImpl_Factory(privacyDownloadUseCaseProvider);
  }

  public static ShortVideoPreviewPresenterImpl newShortVideoPreviewPresenterImpl(UseCase privacyDownloadUseCase) {
    return new ShortVideoPreviewPresenterImpl(privacyDownloadUseCase);
  }
}
