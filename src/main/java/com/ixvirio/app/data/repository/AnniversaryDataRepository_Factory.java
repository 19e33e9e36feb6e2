/*
 * Builds AnniversaryDataRepository for Dagger by calling the constructor with the API, user
 * configuration, app settings and Gson taken from four providers. get() goes through the static
 * provideInstance, and newAnniversaryDataRepository builds one directly from ready objects. This
 * class caches nothing; whether one instance is shared is left to the component that uses the
 * factory.
 */
package com.ixvirio.app.data.repository;

import com.google.gson.Gson;
import com.ixvirio.app.data.net.anniversary.AnniversaryApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AnniversaryDataRepository: a new repository on every get() (the component scopes it).
 */
public final class AnniversaryDataRepository_Factory implements Factory<AnniversaryDataRepository> {
  private final Provider<AnniversaryApi> anniversaryApiProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<Gson> gsonProvider;

  public AnniversaryDataRepository_Factory(Provider<AnniversaryApi> anniversaryApiProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider, Provider<Gson> gsonProvider) {
    this.anniversaryApiProvider = anniversaryApiProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.gsonProvider = gsonProvider;
  }

  /**
   * Delegates to provideInstance, so the instance and static paths build in the same way.
   */
  @Override
  public AnniversaryDataRepository get() {
    return provideInstance(anniversaryApiProvider, userConfigRepositoryProvider, appSettingsRepositoryProvider, gsonProvider);
  }

  /**
   * Resolves each provider once per call and passes the results in constructor order: API, user
   * configuration, app settings, Gson.
   */
  public static AnniversaryDataRepository provideInstance(Provider<AnniversaryApi> anniversaryApiProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new AnniversaryDataRepository(anniversaryApiProvider.get(), userConfigRepositoryProvider.get(),
        appSettingsRepositoryProvider.get(), gsonProvider.get());
  }

  /**
   * Stores the providers without resolving them; nothing is built until get() is called.
   */
  public static AnniversaryDataRepository_Factory create(Provider<AnniversaryApi> anniversaryApiProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider, Provider<Gson> gsonProvider) {
    return new AnniversaryDataRepository_Factory(anniversaryApiProvider, userConfigRepositoryProvider, appSettingsRepositoryProvider, gsonProvider);
  }

  /**
   * Skips the providers entirely, taking already-built objects; the repository needs no field
   * injection, so the result is complete.
   */
  public static AnniversaryDataRepository newAnniversaryDataRepository(AnniversaryApi anniversaryApi,
      UserConfigRepository userConfigRepository, AppSettingsRepository appSettingsRepository, Gson gson) {
    return new AnniversaryDataRepository(anniversaryApi, userConfigRepository, appSettingsRepository, gson);
  }
}
