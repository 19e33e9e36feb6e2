/*
 * Dagger factory for StickerDetailPresenterImpl. It holds providers for the item-list use case and
 * the mapper and calls the two-argument constructor with values drawn from them on every get.
 * create builds the factory, provideInstance builds a presenter from providers, and
 * newStickerDetailPresenterImpl builds one from plain values.
 */
package com.ixvirio.app.presentation.store.presenter.impl;

import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerDetailPresenterImpl_Factory implements Factory<StickerDetailPresenterImpl> {
  /**
   * Must supply the use case the constructor expects under the name "get_all_sticker_item", since
   * the Provider type alone does not tell UseCase bindings apart.
   */
  private final Provider<UseCase> getAllStickerItemsUseCaseProvider;

  private final Provider<StickerModelMapper> mapperProvider;

  public StickerDetailPresenterImpl_Factory(
      Provider<UseCase> getAllStickerItemsUseCaseProvider,
      Provider<StickerModelMapper> mapperProvider) {
    this.getAllStickerItemsUseCaseProvider = getAllStickerItemsUseCaseProvider;
    this.mapperProvider = mapperProvider;
  }

  @Override
  public StickerDetailPresenterImpl get() {
    return provideInstance(getAllStickerItemsUseCaseProvider, mapperProvider);
  }

  public static StickerDetailPresenterImpl provideInstance(
      Provider<UseCase> getAllStickerItemsUseCaseProvider,
      Provider<StickerModelMapper> mapperProvider) {
    // Order matches the constructor: the use case first, then the mapper.
    return new StickerDetailPresenterImpl(getAllStickerItemsUseCaseProvider.get(), mapperProvider.get());
  }

  public static StickerDetailPresenterImpl_Factory create(
      Provider<UseCase> getAllStickerItemsUseCaseProvider,
      Provider<StickerModelMapper> mapperProvider) {
    return new StickerDetailPresenterImpl_Factory(getAllStickerItemsUseCaseProvider, mapperProvider);
  }

  public static StickerDetailPresenterImpl newStickerDetailPresenterImpl(
      UseCase getAllStickerItemsUseCase,
      StickerModelMapper mapper) {
    return new StickerDetailPresenterImpl(getAllStickerItemsUseCase, mapper);
  }
}
