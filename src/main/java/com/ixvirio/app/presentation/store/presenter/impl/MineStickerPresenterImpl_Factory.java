/*
 * Builds MineStickerPresenterImpl for Dagger by holding one Provider per constructor dependency
 * and pulling a value from each one every time get is called. The static helpers let callers build
 * a factory from providers (create), an instance from providers (provideInstance) or an instance
 * from ready values (newMineStickerPresenterImpl). All of them end in the same three-argument
 * constructor, so argument order must match it.
 */
package com.ixvirio.app.presentation.store.presenter.impl;

import com.ixvirio.app.domain.repository.FaceCollectionRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MineStickerPresenterImpl_Factory implements Factory<MineStickerPresenterImpl> {
  private final Provider<StoreStickerRepository> mRepositoryProvider;

  private final Provider<FaceCollectionRepository> mFaceRepositoryProvider;

  private final Provider<StickerModelMapper> mMapperProvider;

  public MineStickerPresenterImpl_Factory(
      Provider<StoreStickerRepository> mRepositoryProvider,
      Provider<FaceCollectionRepository> mFaceRepositoryProvider,
      Provider<StickerModelMapper> mMapperProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mFaceRepositoryProvider = mFaceRepositoryProvider;
    this.mMapperProvider = mMapperProvider;
  }

  /**
   * Delegates to provideInstance so that instance creation lives in one place.
   */
  @Override
  public MineStickerPresenterImpl get() {
    return provideInstance(mRepositoryProvider, mFaceRepositoryProvider, mMapperProvider);
  }

  public static MineStickerPresenterImpl provideInstance(
      Provider<StoreStickerRepository> mRepositoryProvider,
      Provider<FaceCollectionRepository> mFaceRepositoryProvider,
      Provider<StickerModelMapper> mMapperProvider) {
    // Each provider is queried in constructor order: sticker repository, face collection
    // repository, then mapper. Whether those values are shared between presenters depends on how
    // the providers are scoped.
    return new MineStickerPresenterImpl(mRepositoryProvider.get(), mFaceRepositoryProvider.get(), mMapperProvider.get());
  }

  public static MineStickerPresenterImpl_Factory create(
      Provider<StoreStickerRepository> mRepositoryProvider,
      Provider<FaceCollectionRepository> mFaceRepositoryProvider,
      Provider<StickerModelMapper> mMapperProvider) {
    return new MineStickerPresenterImpl_Factory(mRepositoryProvider, mFaceRepositoryProvider, mMapperProvider);
  }

  public static MineStickerPresenterImpl newMineStickerPresenterImpl(
      StoreStickerRepository mRepository,
      FaceCollectionRepository mFaceRepository,
      StickerModelMapper mMapper) {
    // Skips providers entirely, for callers that already hold the three dependencies.
    return new MineStickerPresenterImpl(mRepository, mFaceRepository, mMapper);
  }
}
