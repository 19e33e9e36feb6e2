/*
 * Builds FileDownloadApi in two ordered steps. The constructor receives the context, the parameter
 * processor and the error proxy, and BaseApi_MembersInjector then sets the inherited Gson and
 * AppSettingsRepository fields. get() repeats both steps on each call, create() wires the five
 * providers into a new factory, and newFileDownloadApi runs the constructor step only.
 */
package com.ixvirio.app.data.net.download;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for FileDownloadApi: a new API on every get(), built from its constructor arguments and then
 * given Gson and the settings by field injection (BaseApi).
 */
public final class FileDownloadApi_Factory implements Factory<FileDownloadApi> {
    /**
     * Providers rather than values are stored, so every get() asks them anew; whether the objects
     * are shared depends on how each provider is bound.
     */
    private final Provider<Context> contextProvider;
    private final Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider;
    private final Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;
    private final Provider<Gson> mGsonProvider;
    private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

    public FileDownloadApi_Factory(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        this.contextProvider = contextProvider;
        this.httpParamsProcessorProvider = httpParamsProcessorProvider;
        this.httpErrorProcessProxyProvider = httpErrorProcessProxyProvider;
        this.mGsonProvider = mGsonProvider;
        this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
    }

    @Override
    public FileDownloadApi get() {
        // Delegates to the static provideInstance, so code holding only the providers can build
        // the same way without a factory object.
        return provideInstance(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, mGsonProvider, mAppSettingsRepositoryProvider);
    }

    public static FileDownloadApi provideInstance(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        // Field injection follows construction, so during the constructor chain the inherited Gson
        // and settings fields are not yet set.
        FileDownloadApi instance = new FileDownloadApi(contextProvider.get(), httpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get());
        // Both injections must happen before the API is used, since the request and download code
        // lives in the base classes that own these fields.
        BaseApi_MembersInjector.injectMGson(instance, mGsonProvider.get());
        BaseApi_MembersInjector.injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
        return instance;
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static FileDownloadApi_Factory create(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<Gson> mGsonProvider, Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
        return new FileDownloadApi_Factory(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, mGsonProvider, mAppSettingsRepositoryProvider);
    }

    /**
     * Builds the API without the two injected fields; a caller using this must set Gson and the
     * settings itself, as provideInstance does.
     */
    public static FileDownloadApi newFileDownloadApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        return new FileDownloadApi(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
