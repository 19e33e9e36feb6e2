/*
 * Gives Dagger XeaHttpParamsProcessor instances. The factory holds only the settings provider and
 * resolves it each time it builds a processor. create() is the entry for the component, and
 * newXeaHttpParamsProcessor serves callers that already hold a repository.
 */
package com.ixvirio.app.data.net;

import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for XeaHttpParamsProcessor: a new processor on every get().
 */
public final class XeaHttpParamsProcessor_Factory implements Factory<XeaHttpParamsProcessor> {
    private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

    public XeaHttpParamsProcessor_Factory(Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
        this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
    }

    @Override
    public XeaHttpParamsProcessor get() {
        return provideInstance(appSettingsRepositoryProvider);
    }

    public static XeaHttpParamsProcessor provideInstance(Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
        // The repository is taken from the provider here, when the processor is built, not when
        // the factory is made.
        return new XeaHttpParamsProcessor(appSettingsRepositoryProvider.get());
    }

    public static XeaHttpParamsProcessor_Factory create(Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
        return new XeaHttpParamsProcessor_Factory(appSettingsRepositoryProvider);
    }

    public static XeaHttpParamsProcessor newXeaHttpParamsProcessor(AppSettingsRepository appSettingsRepository) {
        return new XeaHttpParamsProcessor(appSettingsRepository);
    }
}
