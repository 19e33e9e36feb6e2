/*
 * Dagger factory that builds DownloadDataRepository from two providers, one for
 * DownloadDataFactory and one for DownloadResultDataMapper. get() delegates to provideInstance,
 * which resolves both providers and passes the results to the constructor. create() wraps the
 * providers, and newDownloadDataRepository takes dependencies that are already resolved.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.entity.mapper.DownloadResultDataMapper;
import com.ixvirio.app.data.repository.datasource.download.DownloadDataFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DownloadDataRepository.
 */
public final class DownloadDataRepository_Factory implements Factory<DownloadDataRepository> {
  private final Provider<DownloadDataFactory> downloadDataFactoryProvider;

  private final Provider<DownloadResultDataMapper> downloadResultDataMapperProvider;

  public DownloadDataRepository_Factory(
      Provider<DownloadDataFactory> downloadDataFactoryProvider,
      Provider<DownloadResultDataMapper> downloadResultDataMapperProvider) {
    this.downloadDataFactoryProvider = downloadDataFactoryProvider;
    this.downloadResultDataMapperProvider = downloadResultDataMapperProvider;
  }

  @Override
  public DownloadDataRepository get() {
    // get() itself constructs a new repository on every call. Whether callers share one instance
    // is up to the component that uses this factory.
    return provideInstance(downloadDataFactoryProvider, downloadResultDataMapperProvider);
  }

  public static DownloadDataRepository provideInstance(
      Provider<DownloadDataFactory> downloadDataFactoryProvider,
      Provider<DownloadResultDataMapper> downloadResultDataMapperProvider) {
    // The argument order must match the constructor: data factory first, mapper second.
    return new DownloadDataRepository(downloadDataFactoryProvider.get(), downloadResultDataMapperProvider.get());
  }

  public static DownloadDataRepository_Factory create(
      Provider<DownloadDataFactory> downloadDataFactoryProvider,
      Provider<DownloadResultDataMapper> downloadResultDataMapperProvider) {
    return new DownloadDataRepository_Factory(downloadDataFactoryProvider, downloadResultDataMapperProvider);
  }

  public static DownloadDataRepository newDownloadDataRepository(DownloadDataFactory downloadDataFactory, DownloadResultDataMapper downloadResultDataMapper) {
    return new DownloadDataRepository(downloadDataFactory, downloadResultDataMapper);
  }
}
