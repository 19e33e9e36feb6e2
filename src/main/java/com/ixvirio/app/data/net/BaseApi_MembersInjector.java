/*
 * Dagger members injector for BaseApi's protected Gson and settings fields, which are set after an
 * instance exists. injectMembers fetches both values from its providers, and the API factories
 * call the static setters directly with values they fetched themselves.
 */
package com.ixvirio.app.data.net;

import com.google.gson.Gson;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of BaseApi.
 */
public final class BaseApi_MembersInjector implements MembersInjector<BaseApi> {
    private final Provider<Gson> mGsonProvider;
    private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

    public BaseApi_MembersInjector(Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        this.mGsonProvider = mGsonProvider;
        this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
    }

    public static MembersInjector<BaseApi> create(Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        return new BaseApi_MembersInjector(mGsonProvider, mAppSettingsRepositoryProvider);
    }

    @Override
    public void injectMembers(BaseApi instance) {
        // Each call asks the providers again, so whether different APIs share one Gson depends on
        // how those providers are scoped.
        injectMGson(instance, mGsonProvider.get());
        injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
    }

    /**
     * Static so factories that construct an API themselves can set the field without an injector
     * instance; the write reaches the protected field because this class sits in BaseApi's
     * package.
     */
    public static void injectMGson(BaseApi instance, Gson mGson) {
        instance.mGson = mGson;
    }

    public static void injectMAppSettingsRepository(BaseApi instance, AppSettingsRepository mAppSettingsRepository) {
        instance.mAppSettingsRepository = mAppSettingsRepository;
    }
}
