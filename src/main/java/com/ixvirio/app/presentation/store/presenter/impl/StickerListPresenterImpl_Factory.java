/*
 * Dagger factory for StickerListPresenterImpl, holding providers for the "get_sticker_list" use
 * case, the sticker repository and the mapper. get delegates to provideInstance, which draws one
 * value from each provider in constructor order. create builds the factory from providers, and
 * newStickerListPresenterImpl builds the presenter from ready values.
 */
package com.ixvirio.app.presentation.store.presenter.impl;

import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerListPresenterImpl_Factory implements Factory<StickerListPresenterImpl> {
  /**
   * Must supply the use case bound under "get_sticker_list", since the Provider type alone does
   * not select it.
   */
  private final Provider<UseCase> getStickerListUseCaseProvider;

  private final Provider<StoreStickerRepository> repositoryProvider;

  private final Provider<StickerModelMapper> mapperProvider;

  public StickerListPresenterImpl_Factory(
      Provider<UseCase> getStickerListUseCaseProvider,
      Provider<StoreStickerRepository> repositoryProvider,
      Provider<StickerModelMapper> mapperProvider) {
    this.getStickerListUseCaseProvider = getStickerListUseCaseProvider;
    this.repositoryProvider = repositoryProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public StickerListPresenterImpl get() {
    return provideInstance(getStickerListUseCaseProvider, repositoryProvider, mapperProvider);
  }

  public static StickerListPresenterImpl provideInstance(
      Provider<UseCase> getStickerListUseCaseProvider,
      Provider<StoreStickerRepository> repositoryProvider,
      Provider<StickerModelMapper> mapperProvider) {
    // Each call builds a new presenter; the factory itself caches nothing.
    return new StickerListPresenterImpl(getStickerListUseCaseProvider.get(), repositoryProvider.get(), mapperProvider.get());
  }

  public static StickerListPresenterImpl_Factory create(
      Provider<UseCase> getStickerListUseCaseProvider,
      Provider<StoreStickerRepository> repositoryProvider,
      Provider<StickerModelMapper> mapperProvider) {
    return new StickerListPresenterImpl_Factory(getStickerListUseCaseProvider, repositoryProvider, mapperProvider);
  }

  public static StickerListPresenterImpl newStickerListPresenterImpl(
      UseCase getStickerListUseCase,
      StoreStickerRepository repository,
      StickerModelMapper mapper) {
    // Bypasses the providers, for callers that already hold the dependencies.
    return new StickerListPresenterImpl(getStickerListUseCase, repository, mapper);
  }
}
