/*
 * Dagger factory for HomeStreetDataRepository with a single provider of
 * HomeStreetDataStoreFactory. get() resolves that provider and constructs a new repository on
 * every call, and create() wraps a provider into a factory. This factory has no static
 * provideInstance or direct-construction helper.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.home.street.HomeStreetDataStoreFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HomeStreetDataRepository.
 */
public final class HomeStreetDataRepository_Factory implements Factory<HomeStreetDataRepository> {
  private final Provider<HomeStreetDataStoreFactory> dataStoreFactoryProvider;

  public HomeStreetDataRepository_Factory(
      Provider<HomeStreetDataStoreFactory> dataStoreFactoryProvider) {
    this.dataStoreFactoryProvider = dataStoreFactoryProvider;
  }

  @Override
  public HomeStreetDataRepository get() {
    // The provider is asked again on every call.
    return new HomeStreetDataRepository(dataStoreFactoryProvider.get());
  }

  public static HomeStreetDataRepository_Factory create(
      Provider<HomeStreetDataStoreFactory> dataStoreFactoryProvider) {
    return new HomeStreetDataRepository_Factory(dataStoreFactoryProvider);
  }
}
