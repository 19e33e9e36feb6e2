/*
 * Builds BindingDataRepository for Dagger from a remote-store provider and a local-store provider.
 * Each get() resolves both once and calls the constructor, remote first, with no caching.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.single.BindingLocalDataStore;
import com.ixvirio.app.data.repository.datasource.single.BindingRemoteDataStore;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BindingDataRepository.
 */
public final class BindingDataRepository_Factory implements Factory<BindingDataRepository> {
  private final Provider<BindingRemoteDataStore> remoteDataStoreProvider;

  private final Provider<BindingLocalDataStore> localDataStoreProvider;

  public BindingDataRepository_Factory(
      Provider<BindingRemoteDataStore> remoteDataStoreProvider,
      Provider<BindingLocalDataStore> localDataStoreProvider) {
    this.remoteDataStoreProvider = remoteDataStoreProvider;
    this.localDataStoreProvider = localDataStoreProvider;
  }

  /**
   * Returns a new repository on each call; sharing of the stores depends on their own providers.
   */
  @Override
  public BindingDataRepository get() {
    return new BindingDataRepository(remoteDataStoreProvider.get(), localDataStoreProvider.get());
  }

  /**
   * Static creator that keeps both providers without resolving them.
   */
  public static BindingDataRepository_Factory create(
      Provider<BindingRemoteDataStore> remoteDataStoreProvider,
      Provider<BindingLocalDataStore> localDataStoreProvider) {
    return new BindingDataRepository_Factory(remoteDataStoreProvider, localDataStoreProvider);
  }
}
