/*
 * Supplies ThemeDataFactory objects to Dagger from a ThemeApi provider. get() delegates to
 * provideInstance, which asks the provider for an API each time. create() only stores the
 * provider, and newThemeDataFactory builds one from an API the caller already holds.
 */
package com.ixvirio.app.data.repository.datasource.theme;

import com.ixvirio.app.data.net.theme.ThemeApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ThemeDataFactory: a new instance on every get().
 */
public final class ThemeDataFactory_Factory implements Factory<ThemeDataFactory> {
    private final Provider<ThemeApi> themeApiProvider;

    public ThemeDataFactory_Factory(Provider<ThemeApi> themeApiProvider) {
        this.themeApiProvider = themeApiProvider;
    }

    @Override
    public ThemeDataFactory get() {
        return provideInstance(themeApiProvider);
    }

    public static ThemeDataFactory provideInstance(Provider<ThemeApi> themeApiProvider) {
        return new ThemeDataFactory(themeApiProvider.get());
    }

    public static ThemeDataFactory_Factory create(Provider<ThemeApi> themeApiProvider) {
        return new ThemeDataFactory_Factory(themeApiProvider);
    }

    public static ThemeDataFactory newThemeDataFactory(ThemeApi themeApi) {
        return new ThemeDataFactory(themeApi);
    }
}
