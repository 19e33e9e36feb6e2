/*
 * Builds StickerRemoteDataSource objects for Dagger around a StickerSearchApi provider. Each get()
 * calls provideInstance, which takes one API from the provider and constructs a new data source,
 * so get() never returns the same object twice. create() stores the provider and calls nothing.
 */
package com.ixvirio.app.data.repository.datasource.sticker;

import com.ixvirio.app.data.net.sticker.StickerSearchApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StickerRemoteDataSource.
 */
public final class StickerRemoteDataSource_Factory implements Factory<StickerRemoteDataSource> {
  private final Provider<StickerSearchApi> stickerSearchApiProvider;

  public StickerRemoteDataSource_Factory(
      Provider<StickerSearchApi> stickerSearchApiProvider) {
    this.stickerSearchApiProvider = stickerSearchApiProvider;
  }

  @Override
  public StickerRemoteDataSource get() {
    return provideInstance(stickerSearchApiProvider);
  }

  public static StickerRemoteDataSource provideInstance(
      Provider<StickerSearchApi> stickerSearchApiProvider) {
    return new StickerRemoteDataSource(stickerSearchApiProvider.get());
  }

  public static StickerRemoteDataSource_Factory create(
      Provider<StickerSearchApi> stickerSearchApiProvider) {
    return new StickerRemoteDataSource_Factory(stickerSearchApiProvider);
  }

  /**
   * Bypasses the provider, for callers that already hold a StickerSearchApi and want one data
   * source built from it directly.
   */
  public static StickerRemoteDataSource newStickerRemoteDataSource(StickerSearchApi stickerSearchApi) {
    return new StickerRemoteDataSource(stickerSearchApi);
  }
}
