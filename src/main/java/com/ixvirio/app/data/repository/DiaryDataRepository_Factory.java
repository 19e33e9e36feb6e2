/*
 * Builds DiaryDataRepository for Dagger from a provider of DiaryDataFactory. get() delegates to
 * the static provideInstance, which wraps what the provider returns in a new repository. create()
 * wraps a provider in a new factory, and newDiaryDataRepository builds from an already resolved
 * DiaryDataFactory.
 */
package com.ixvirio.app.data.repository;

import com.ixvirio.app.data.repository.datasource.diary.DiaryDataFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DiaryDataRepository: a new instance on every get().
 */
public final class DiaryDataRepository_Factory implements Factory<DiaryDataRepository> {
    private final Provider<DiaryDataFactory> dataFactoryProvider;

    public DiaryDataRepository_Factory(Provider<DiaryDataFactory> dataFactoryProvider) {
        this.dataFactoryProvider = dataFactoryProvider;
    }

    @Override
    public DiaryDataRepository get() {
        return provideInstance(dataFactoryProvider);
    }

    public static DiaryDataRepository provideInstance(Provider<DiaryDataFactory> dataFactoryProvider) {
        // The provider is asked again on every call, and nothing is cached here.
        return new DiaryDataRepository(dataFactoryProvider.get());
    }

    public static DiaryDataRepository_Factory create(Provider<DiaryDataFactory> dataFactoryProvider) {
        return new DiaryDataRepository_Factory(dataFactoryProvider);
    }

    public static DiaryDataRepository newDiaryDataRepository(DiaryDataFactory dataFactory) {
        return new DiaryDataRepository(dataFactory);
    }
}
