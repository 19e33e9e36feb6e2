/*
 * Turns a HomeActivityModule and a provider of LoveTrackDataRepository into a provider of
 * LoveTrackRepository by calling the module's provide method. get defers to provideInstance, which
 * asks the data provider for a repository and passes it through proxyProvideLoveTrackRepository.
 * No result is cached here; the shown components wrap create's result in DoubleCheck for that.
 */
package com.ixvirio.app.presentation.home.internal.di.modules;

import com.ixvirio.app.data.repository.LoveTrackDataRepository;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes LoveTrackDataRepository as the domain LoveTrackRepository through the module's provide
 * method.
 */
public final class HomeActivityModule_ProvideLoveTrackRepositoryFactory implements Factory<LoveTrackRepository> {
  private final HomeActivityModule module;

  private final Provider<LoveTrackDataRepository> loveTrackDataRepositoryProvider;

  public HomeActivityModule_ProvideLoveTrackRepositoryFactory(HomeActivityModule module, Provider<LoveTrackDataRepository> loveTrackDataRepositoryProvider) {
    this.module = module;
    this.loveTrackDataRepositoryProvider = loveTrackDataRepositoryProvider;
  }

  @Override
  public LoveTrackRepository get() {
    return provideInstance(module, loveTrackDataRepositoryProvider);
  }

  public static LoveTrackRepository provideInstance(HomeActivityModule module, Provider<LoveTrackDataRepository> loveTrackDataRepositoryProvider) {
    // Each call asks the data provider anew, so without an outer cache every get may yield a new
    // repository.
    return proxyProvideLoveTrackRepository(module, loveTrackDataRepositoryProvider.get());
  }

  public static HomeActivityModule_ProvideLoveTrackRepositoryFactory create(HomeActivityModule module, Provider<LoveTrackDataRepository> loveTrackDataRepositoryProvider) {
    return new HomeActivityModule_ProvideLoveTrackRepositoryFactory(module, loveTrackDataRepositoryProvider);
  }

  public static LoveTrackRepository proxyProvideLoveTrackRepository(HomeActivityModule instance, LoveTrackDataRepository loveTrackDataRepository) {
    // A null from the module becomes a NullPointerException with this message instead of reaching
    // callers.
    return Preconditions.checkNotNull(instance.provideLoveTrackRepository(loveTrackDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
