/*
 * Builds DiaryApi in two steps. provideInstance calls the constructor with the context, the
 * parameter processor and the error proxy, then sets Gson and AppSettingsRepository on the result
 * through BaseApi_MembersInjector. get() repeats both steps on every call, with values fetched
 * fresh from the providers, and create() is the static entry that wires in the five providers.
 * newDiaryApi performs only the first step.
 */
package com.ixvirio.app.data.net.diary;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DiaryApi: a new API on every get(), built from its constructor arguments and
 * then given Gson and the settings by field injection (BaseApi).
 */
public final class DiaryApi_Factory implements Factory<DiaryApi> {
    /**
     * Providers are kept rather than values, so each get() asks them again; whether that yields
     * shared objects depends on their own bindings.
     */
    private final Provider<Context> contextProvider;
    private final Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider;
    private final Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;
    private final Provider<Gson> mGsonProvider;
    private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

    public DiaryApi_Factory(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.httpParamsProcessorProvider = httpParamsProcessorProvider;
        this.httpErrorProcessProxyProvider = httpErrorProcessProxyProvider;
        this.mGsonProvider = mGsonProvider;
        this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
    }

    @Override
    public DiaryApi get() {
        return provideInstance(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, mGsonProvider, mAppSettingsRepositoryProvider);
    }

    public static DiaryApi provideInstance(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        // The constructor runs before the two fields are injected, so nothing in DiaryApi's
        // constructor chain can use Gson or the settings.
        DiaryApi instance = new DiaryApi(contextProvider.get(), httpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get());
        BaseApi_MembersInjector.injectMGson(instance, mGsonProvider.get());
        BaseApi_MembersInjector.injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
        return instance;
    }

    /**
     * Plain static construction; no provider is called until get().
     */
    public static DiaryApi_Factory create(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        return new DiaryApi_Factory(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, mGsonProvider, mAppSettingsRepositoryProvider);
    }

    /**
     * Returns a DiaryApi built from the constructor arguments alone. Gson and the settings are
     * left for the caller to inject, as provideInstance does.
     */
    public static DiaryApi newDiaryApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        return new DiaryApi(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
