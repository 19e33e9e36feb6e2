/*
 * Produces DiaryDataFactory from five providers: the context, the HTTP parameter processor, the
 * HTTP error proxy, DiaryApi and DiaryNewApi. get() runs provideInstance, which resolves every
 * provider and calls the constructor. create keeps providers for that later use, and
 * newDiaryDataFactory takes ready objects.
 */
package com.ixvirio.app.data.repository.datasource.diary;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.net.diary.DiaryApi;
import com.ixvirio.app.data.net.diary.DiaryNewApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DiaryDataFactory: a new instance on every get().
 */
public final class DiaryDataFactory_Factory implements Factory<DiaryDataFactory> {
    /**
     * Holds the providers unresolved, and the five fields follow the order of the DiaryDataFactory
     * constructor's parameters.
     */
    private final Provider<Context> contextProvider;
    private final Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider;
    private final Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;
    private final Provider<DiaryApi> diaryApiProvider;
    private final Provider<DiaryNewApi> diaryNewApiProvider;

    public DiaryDataFactory_Factory(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<DiaryApi> diaryApiProvider, Provider<DiaryNewApi> diaryNewApiProvider) {
        this.contextProvider = contextProvider;
        this.httpParamsProcessorProvider = httpParamsProcessorProvider;
        this.httpErrorProcessProxyProvider = httpErrorProcessProxyProvider;
        this.diaryApiProvider = diaryApiProvider;
        this.diaryNewApiProvider = diaryNewApiProvider;
    }

    @Override
    public DiaryDataFactory get() {
        // Each get() passes the same five providers to provideInstance and so yields a separate
        // DiaryDataFactory.
        return provideInstance(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, diaryApiProvider, diaryNewApiProvider);
    }

    public static DiaryDataFactory provideInstance(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<DiaryApi> diaryApiProvider, Provider<DiaryNewApi> diaryNewApiProvider) {
        // Calls every provider's get() once per build, left to right. An exception from any
        // provider stops the build before the constructor runs.
        return new DiaryDataFactory(contextProvider.get(), httpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get(), diaryApiProvider.get(), diaryNewApiProvider.get());
    }

    public static DiaryDataFactory_Factory create(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider, Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider, Provider<DiaryApi> diaryApiProvider, Provider<DiaryNewApi> diaryNewApiProvider) {
        // Performs no lookups, so a factory built here resolves nothing until get().
        return new DiaryDataFactory_Factory(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider, diaryApiProvider, diaryNewApiProvider);
    }

    public static DiaryDataFactory newDiaryDataFactory(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy, DiaryApi diaryApi, DiaryNewApi diaryNewApi) {
        // Passes the given objects in the constructor's parameter order, with no provider calls.
        return new DiaryDataFactory(context, httpParamsProcessor, httpErrorProcessProxy, diaryApi, diaryNewApi);
    }
}
