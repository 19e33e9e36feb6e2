/*
 * Dagger factory for LoveTrackDataRepository, built from providers of LoveTrackApi and
 * DatabaseFactory. get() delegates to provideInstance, which resolves both providers and
 * constructs a new repository on every call. Keeping a single instance is left to the component,
 * since the repository class is marked @Singleton. create() wraps the providers, and
 * newLoveTrackDataRepository builds from resolved dependencies.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.loveTrack.LoveTrackApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LoveTrackDataRepository: a new repository on every get() (the component scopes it).
 */
public final class LoveTrackDataRepository_Factory implements Factory<LoveTrackDataRepository> {
  private final Provider<LoveTrackApi> loveTrackApiProvider;

  private final Provider<DatabaseFactory> databaseFactoryProvider;

  public LoveTrackDataRepository_Factory(Provider<LoveTrackApi> loveTrackApiProvider, Provider<DatabaseFactory> databaseFactoryProvider) {
    this.loveTrackApiProvider = loveTrackApiProvider;
    this.databaseFactoryProvider = databaseFactoryProvider;
  }

  @Override
  public LoveTrackDataRepository get() {
    return provideInstance(loveTrackApiProvider, databaseFactoryProvider);
  }

  public static LoveTrackDataRepository provideInstance(Provider<LoveTrackApi> loveTrackApiProvider, Provider<DatabaseFactory> databaseFactoryProvider) {
    // The API comes first and the database factory second, matching the constructor's parameter
    // order.
    return new LoveTrackDataRepository(loveTrackApiProvider.get(), databaseFactoryProvider.get());
  }

  public static LoveTrackDataRepository_Factory create(Provider<LoveTrackApi> loveTrackApiProvider, Provider<DatabaseFactory> databaseFactoryProvider) {
    return new LoveTrackDataRepository_Factory(loveTrackApiProvider, databaseFactoryProvider);
  }

  public static LoveTrackDataRepository newLoveTrackDataRepository(LoveTrackApi loveTrackApi, DatabaseFactory databaseFactory) {
    return new LoveTrackDataRepository(loveTrackApi, databaseFactory);
  }
}
