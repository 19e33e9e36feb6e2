/*
 * Builds HomeStreetApi for Dagger in three steps: call the constructor with the context, parameter
 * processor and error proxy, fill the two BaseApi fields through BaseApi_MembersInjector, and set
 * the subclass's own user-configuration field. The six providers are held from creation and read
 * only inside get(), so nothing is resolved until an instance is asked for.
 */
package com.ixvirio.app.data.net.street;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HomeStreetApi: built from its constructor, then BaseApi's Gson and settings and its user configuration are injected.
 */
public final class HomeStreetApi_Factory implements Factory<HomeStreetApi> {
  /**
   * Each provider is asked once per get() call; whether it hands back a shared or a new object is
   * decided by the component that supplies it.
   */
  private final Provider<Context> contextProvider;

  private final Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider;

  private final Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  public HomeStreetApi_Factory(
      Provider<Context> contextProvider,
      Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider,
      Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider,
      Provider<Gson> gsonProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.httpParamsProcessorProvider = httpParamsProcessorProvider;
    this.httpErrorProcessProxyProvider = httpErrorProcessProxyProvider;
    this.gsonProvider = gsonProvider;
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
  }

  /**
   * Each call returns a new HomeStreetApi, with no caching here. The constructor runs first, so
   * none of the injected fields can be used inside it. The superclass fields are set before the
   * subclass field.
   */
  @Override
  public HomeStreetApi get() {
    HomeStreetApi instance = new HomeStreetApi(contextProvider.get(), httpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get());
    BaseApi_MembersInjector.injectMGson(instance, gsonProvider.get());
    BaseApi_MembersInjector.injectMAppSettingsRepository(instance, appSettingsRepositoryProvider.get());
    // Assigned directly instead of through a members injector, which works because the field is
    // package-private and this factory shares its package.
    instance.mUserConfigRepository = userConfigRepositoryProvider.get();
    return instance;
  }

  /**
   * Static entry point that wraps the given providers without calling them, so building the
   * factory resolves no dependency.
   */
  public static HomeStreetApi_Factory create(
      Provider<Context> contextProvider,
      Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider,
      Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider,
      Provider<Gson> gsonProvider,
      Provider<AppSettingsRepository> appSettingsRepositoryProvider,
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    return new HomeStreetApi_Factory(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, gsonProvider, appSettingsRepositoryProvider, userConfigRepositoryProvider);
  }
}
