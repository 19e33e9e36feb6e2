/*
 * Builds ThemeApi for Dagger through one static path: get() hands the stored providers to
 * provideInstance, which constructs the API and then fills the BaseApi fields. A second static
 * helper, newThemeApi, makes an instance from ready arguments without any field injection.
 */
package com.ixvirio.app.data.net.theme;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ThemeApi: a new API on every get(), built from its constructor arguments and then
 * given Gson and the settings by field injection (BaseApi).
 */
public final class ThemeApi_Factory implements Factory<ThemeApi> {
    private final Provider<Context> contextProvider;
    private final Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider;
    private final Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;
    private final Provider<Gson> mGsonProvider;
    private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

    public ThemeApi_Factory(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.httpParamsProcessorProvider = httpParamsProcessorProvider;
        this.httpErrorProcessProxyProvider = httpErrorProcessProxyProvider;
        this.mGsonProvider = mGsonProvider;
        this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
    }

    /**
     * Delegates to provideInstance, so get() and any direct static caller share one construction
     * path.
     */
    @Override
    public ThemeApi get() {
        return provideInstance(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, mGsonProvider, mAppSettingsRepositoryProvider);
    }

    /**
     * Resolves each provider once. It constructs from context, parameter processor and error
     * proxy, then sets Gson and then the settings repository, so the returned API has both fields
     * filled.
     */
    public static ThemeApi provideInstance(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        ThemeApi instance = new ThemeApi(contextProvider.get(), httpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get());
        BaseApi_MembersInjector.injectMGson(instance, mGsonProvider.get());
        BaseApi_MembersInjector.injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
        return instance;
    }

    /**
     * Only stores the providers; none is resolved until get() is called.
     */
    public static ThemeApi_Factory create(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        return new ThemeApi_Factory(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, mGsonProvider, mAppSettingsRepositoryProvider);
    }

    /**
     * Runs the constructor alone, so the returned API has no Gson or settings repository; a caller
     * using it must set those fields before relying on them.
     */
    public static ThemeApi newThemeApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        return new ThemeApi(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
