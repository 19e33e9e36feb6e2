/*
 * Supplies LogApi through five providers, kept from create() until get() resolves them. The
 * constructor receives three of the values. The other two go into the inherited BaseApi fields
 * through BaseApi_MembersInjector. newLogApi offers construction alone, without those inherited
 * fields.
 */
package com.ixvirio.app.data.net.base;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LogApi (written by hand): a new api on every get(), built from its
 * constructor, then BaseApi's Gson and settings are injected.
 */
public final class LogApi_Factory implements Factory<LogApi> {
    private final Provider<Context> contextProvider;
    private final Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider;
    /**
     * The error proxy is handed to ServerBaseApi. LogApi.save passes showError false, so only
     * codes 401 and 1409 reach this proxy.
     */
    private final Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;
    private final Provider<Gson> gsonProvider;
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

    public LogApi_Factory(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider,
                          Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> gsonProvider,
                          Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.httpParamsProcessorProvider = httpParamsProcessorProvider;
        this.httpErrorProcessProxyProvider = httpErrorProcessProxyProvider;
        this.gsonProvider = gsonProvider;
        this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    }

    @Override
    public LogApi get() {
        // Construction does not touch mGson, in keeping with BaseApi's rule that constructors must
        // not use the injected fields.
        LogApi instance = new LogApi(contextProvider.get(), httpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get());
        // Must run before save() is subscribed, because the server's answer is parsed with mGson.
        BaseApi_MembersInjector.injectMGson(instance, gsonProvider.get());
        BaseApi_MembersInjector.injectMAppSettingsRepository(instance, appSettingsRepositoryProvider.get());
        return instance;
    }

    public static LogApi_Factory create(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider,
                                        Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> gsonProvider,
                                        Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
        return new LogApi_Factory(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, gsonProvider,
                appSettingsRepositoryProvider);
    }

    /**
     * Builds without field injection, so the caller must set mGson and mAppSettingsRepository
     * before save() runs.
     */
    public static LogApi newLogApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        return new LogApi(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
