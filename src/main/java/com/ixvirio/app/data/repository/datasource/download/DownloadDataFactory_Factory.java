/*
 * Builds DownloadDataFactory from a PrivacyDownloadApi provider, resolving the provider once per
 * get() through provideInstance.
 */
package com.ixvirio.app.data.repository.datasource.download;

import com.ixvirio.app.data.net.download.PrivacyDownloadApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DownloadDataFactory.
 */
public final class DownloadDataFactory_Factory implements Factory<DownloadDataFactory> {
  private final Provider<PrivacyDownloadApi> privacyDownloadApiProvider;

  public DownloadDataFactory_Factory(
      Provider<PrivacyDownloadApi> privacyDownloadApiProvider) {
    this.privacyDownloadApiProvider = privacyDownloadApiProvider;
  }

  @Override
  public DownloadDataFactory get() {
    return provideInstance(privacyDownloadApiProvider);
  }

  public static DownloadDataFactory provideInstance(
      Provider<PrivacyDownloadApi> privacyDownloadApiProvider) {
    // Returns a new DownloadDataFactory on each call because this factory keeps no instance. A
    // single shared DownloadDataFactory has to come from whatever holds this factory.
    return new DownloadDataFactory(privacyDownloadApiProvider.get());
  }

  public static DownloadDataFactory_Factory create(
      Provider<PrivacyDownloadApi> privacyDownloadApiProvider) {
    // Wraps the provider without resolving it.
    return new DownloadDataFactory_Factory(privacyDownloadApiProvider);
  }

  public static DownloadDataFactory newDownloadDataFactory(PrivacyDownloadApi privacyDownloadApi) {
    // Uses the given API directly, with no provider lookup.
    return new DownloadDataFactory(privacyDownloadApi);
  }
}
