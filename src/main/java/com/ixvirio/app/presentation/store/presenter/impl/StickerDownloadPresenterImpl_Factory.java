/*
 * Dagger factory for StickerDownloadPresenterImpl, holding four providers: two for use cases, one
 * for the sticker repository and one for the mapper. get draws a value from each provider and
 * calls the four-argument constructor. create wraps providers in a new factory, and
 * newStickerDownloadPresenterImpl skips providers for callers that already hold the values.
 */
package com.ixvirio.app.presentation.store.presenter.impl;

import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerDownloadPresenterImpl_Factory implements Factory<StickerDownloadPresenterImpl> {
  /**
   * Both use case providers have the type Provider<UseCase>, so only their position tells them
   * apart; this one must yield the "get_face_zip_url" use case.
   */
  private final Provider<UseCase> getFaceZipUrlUseCaseProvider;

  /**
   * Must yield the "download_face_zip" use case; swapping it with the field above would still
   * compile.
   */
  private final Provider<UseCase> mDownloadZipUseCaseProvider;

  private final Provider<StoreStickerRepository> mRepositoryProvider;

  private final Provider<StickerModelMapper> mMapperProvider;

  public StickerDownloadPresenterImpl_Factory(
      Provider<UseCase> getFaceZipUrlUseCaseProvider,
      Provider<UseCase> mDownloadZipUseCaseProvider,
      Provider<StoreStickerRepository> mRepositoryProvider,
      Provider<StickerModelMapper> mMapperProvider) {
    this.getFaceZipUrlUseCaseProvider = getFaceZipUrlUseCaseProvider;
    this.mDownloadZipUseCaseProvider = mDownloadZipUseCaseProvider;
    this.mRepositoryProvider = mRepositoryProvider;
    this.mMapperProvider = mMapperProvider;
  }

  @Override
  public StickerDownloadPresenterImpl get() {
    return provideInstance(getFaceZipUrlUseCaseProvider, mDownloadZipUseCaseProvider, mRepositoryProvider, mMapperProvider);
  }

  public static StickerDownloadPresenterImpl provideInstance(
      Provider<UseCase> getFaceZipUrlUseCaseProvider,
      Provider<UseCase> mDownloadZipUseCaseProvider,
      Provider<StoreStickerRepository> mRepositoryProvider,
      Provider<StickerModelMapper> mMapperProvider) {
    // Argument order mirrors the constructor exactly: URL lookup, zip download, repository,
    // mapper.
    return new StickerDownloadPresenterImpl(getFaceZipUrlUseCaseProvider.get(), mDownloadZipUseCaseProvider.get(), mRepositoryProvider.get(), mMapperProvider.get());
  }

  public static StickerDownloadPresenterImpl_Factory create(
      Provider<UseCase> getFaceZipUrlUseCaseProvider,
      Provider<UseCase> mDownloadZipUseCaseProvider,
      Provider<StoreStickerRepository> mRepositoryProvider,
      Provider<StickerModelMapper> mMapperProvider) {
    return new StickerDownloadPresenterImpl_Factory(getFaceZipUrlUseCaseProvider, mDownloadZipUseCaseProvider, mRepositoryProvider, mMapperProvider);
  }

  public static StickerDownloadPresenterImpl newStickerDownloadPresenterImpl(
      UseCase getFaceZipUrlUseCase,
      UseCase mDownloadZipUseCase,
      StoreStickerRepository mRepository,
      StickerModelMapper mMapper) {
    // Takes the same two UseCase parameters in the same order; passing them reversed compiles but
    // swaps their roles in the presenter.
    return new StickerDownloadPresenterImpl(getFaceZipUrlUseCase, mDownloadZipUseCase, mRepository, mMapper);
  }
}
