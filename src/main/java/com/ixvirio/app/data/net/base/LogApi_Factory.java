package com.ixvirio.app.data.net.base;

import android.content.Context;

import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for LogApi (written by hand): a new api on every get().
 */
public final class LogApi_Factory implements Factory<LogApi> {
    private final Provider<Context> contextProvider;
    private final Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider;
    private final Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;

    public LogApi_Factory(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider,
                          Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider) {
        this.contextProvider = contextProvider;
        this.httpParamsProcessorProvider = httpParamsProcessorProvider;
        this.httpErrorProcessProxyProvider = httpErrorProcessProxyProvider;
    }

    @Override
    public LogApi get() {
        return new LogApi(contextProvider.get(), httpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get());
    }

    public static LogApi_Factory create(Provider<Context> contextProvider, Provider<XeaHttpParamsProcessor> httpParamsProcessorProvider,
                                        Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider) {
        return new LogApi_Factory(contextProvider, httpParamsProcessorProvider, httpErrorProcessProxyProvider);
    }

    public static LogApi newLogApi(Context context, XeaHttpParamsProcessor httpParamsProcessor, HttpErrorProcessProxy httpErrorProcessProxy) {
        return new LogApi(context, httpParamsProcessor, httpErrorProcessProxy);
    }
}
