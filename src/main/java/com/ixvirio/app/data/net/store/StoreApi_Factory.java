/*
 * get() delegates to the static provideInstance, which resolves the first three providers for the
 * StoreApi constructor and then injects Gson and the settings repository through
 * BaseApi_MembersInjector. create() only wraps the providers, and newStoreApi builds an API from
 * plain values.
 */
package com.ixvirio.app.data.net.store;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StoreApi: a new API on every get(), built from its constructor arguments and then
 * given Gson and the settings by field injection (BaseApi).
 */
public final class StoreApi_Factory implements Factory<StoreApi> {
    /**
     * None of the providers is read before get(), so building the factory creates no dependencies.
     */
    private final Provider<Context> contextProvider;
    private final Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider;
    private final Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;
    /**
     * Feeds BaseApi's mGson field, not a constructor argument.
     */
    private final Provider<Gson> mGsonProvider;
    private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

    public StoreApi_Factory(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.httpParamsProcessorProvider = httpParamsProcessorProvider;
        this.httpErrorProcessProxyProvider = httpErrorProcessProxyProvider;
        this.mGsonProvider = mGsonProvider;
        this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
    }

    @Override
    public StoreApi get() {
        // A static helper does the work, so the same construction is open to code holding only
        // providers.
        return provideInstance(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, mGsonProvider, mAppSettingsRepositoryProvider);
    }

    public static StoreApi provideInstance(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        // Providers are read in order: context, parameter processor, error proxy, then Gson and
        // settings below.
        StoreApi instance = new StoreApi(contextProvider.get(), httpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get());
        // Injection runs on the constructed object, so both fields are written only after the
        // constructor has returned.
        BaseApi_MembersInjector.injectMGson(instance, mGsonProvider.get());
        BaseApi_MembersInjector.injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
        return instance;
    }

    public static StoreApi_Factory create(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        // Creates a factory and no StoreApi.
        return new StoreApi_Factory(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, mGsonProvider, mAppSettingsRepositoryProvider);
    }

    public static StoreApi newStoreApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        // Constructs without member injection, leaving mGson and the settings repository for the
        // caller to supply.
        return new StoreApi(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
