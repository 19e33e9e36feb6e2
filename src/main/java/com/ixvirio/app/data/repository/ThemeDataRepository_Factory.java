/*
 * Builds ThemeDataRepository from a ThemeDataFactory provider, resolving it in provideInstance
 * each time get() runs.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.theme.ThemeDataFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ThemeDataRepository: a new instance on every get().
 */
public final class ThemeDataRepository_Factory implements Factory<ThemeDataRepository> {
    private final Provider<ThemeDataFactory> dataFactoryProvider;

    public ThemeDataRepository_Factory(Provider<ThemeDataFactory> dataFactoryProvider) {
        this.dataFactoryProvider = dataFactoryProvider;
    }

    @Override
    public ThemeDataRepository get() {
        return provideInstance(dataFactoryProvider);
    }

    public static ThemeDataRepository provideInstance(Provider<ThemeDataFactory> dataFactoryProvider) {
        // Makes one provider lookup per call, and the repository keeps whatever ThemeDataFactory
        // the provider returns, whether shared or new.
        return new ThemeDataRepository(dataFactoryProvider.get());
    }

    public static ThemeDataRepository_Factory create(Provider<ThemeDataFactory> dataFactoryProvider) {
        // Holds the provider without calling it.
        return new ThemeDataRepository_Factory(dataFactoryProvider);
    }

    public static ThemeDataRepository newThemeDataRepository(ThemeDataFactory dataFactory) {
        // Constructs directly from an existing ThemeDataFactory, with no provider involved.
        return new ThemeDataRepository(dataFactory);
    }
}
