/*
 * Builds StickerDataRepository instances from a remote and a local sticker data source, both
 * supplied through providers. An instance holds the two providers, and get() goes through
 * provideInstance, which resolves them and calls the constructor. create wraps providers for later
 * use, and newStickerDataRepository skips providers altogether.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.sticker.StickerLocalDataSource;
import com.ixvirio.app.data.repository.datasource.sticker.StickerRemoteDataSource;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StickerDataRepository.
 */
public final class StickerDataRepository_Factory implements Factory<StickerDataRepository> {
  private final Provider<StickerRemoteDataSource> remoteDataSourceProvider;

  private final Provider<StickerLocalDataSource> localDataSourceProvider;

  public StickerDataRepository_Factory(
      Provider<StickerRemoteDataSource> remoteDataSourceProvider,
      Provider<StickerLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public StickerDataRepository get() {
    return provideInstance(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static StickerDataRepository provideInstance(
      Provider<StickerRemoteDataSource> remoteDataSourceProvider,
      Provider<StickerLocalDataSource> localDataSourceProvider) {
    // Resolves the remote provider before the local one, each once per call, and keeps no
    // instance. Two get() calls therefore give two repositories, which share sources only if the
    // providers return shared objects.
    return new StickerDataRepository(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static StickerDataRepository_Factory create(
      Provider<StickerRemoteDataSource> remoteDataSourceProvider,
      Provider<StickerLocalDataSource> localDataSourceProvider) {
    // Stores the providers without calling them, so nothing is resolved until get().
    return new StickerDataRepository_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static StickerDataRepository newStickerDataRepository(StickerRemoteDataSource remoteDataSource, StickerLocalDataSource localDataSource) {
    return new StickerDataRepository(remoteDataSource, localDataSource);
  }
}
