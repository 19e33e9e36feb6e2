/*
 * Resolves DiaryRepository by fetching a DiaryDataRepository from its provider and passing it to
 * DiaryActivityModule.provideDiaryRepository, which returns that same object. get() goes through
 * provideInstance to proxyProvideDiaryRepository, which throws on a null result. Nothing is
 * cached, so every get() asks the provider again.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.data.repository.DiaryDataRepository;
import com.ixvirio.app.domain.repository.DiaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiaryActivityModule_ProvideDiaryRepositoryFactory implements Factory<DiaryRepository> {
    private final DiaryActivityModule module;

    private final Provider<DiaryDataRepository> diaryDataRepositoryProvider;

    /**
     * Stores both arguments unchecked; a null one fails only when get() runs.
     */
    public DiaryActivityModule_ProvideDiaryRepositoryFactory(DiaryActivityModule module, Provider<DiaryDataRepository> diaryDataRepositoryProvider) {
        this.module = module;
        this.diaryDataRepositoryProvider = diaryDataRepositoryProvider;
    }

    @Override
    public DiaryRepository get() {
        return provideInstance(module, diaryDataRepositoryProvider);
    }

    public static DiaryRepository provideInstance(DiaryActivityModule module, Provider<DiaryDataRepository> diaryDataRepositoryProvider) {
        // The provider is queried on every call, so any reuse of one repository instance depends
        // on that provider, not on this factory.
        return proxyProvideDiaryRepository(module, diaryDataRepositoryProvider.get());
    }

    public static DiaryActivityModule_ProvideDiaryRepositoryFactory create(DiaryActivityModule module, Provider<DiaryDataRepository> diaryDataRepositoryProvider) {
        return new DiaryActivityModule_ProvideDiaryRepositoryFactory(module, diaryDataRepositoryProvider);
    }

    public static DiaryRepository proxyProvideDiaryRepository(DiaryActivityModule instance, DiaryDataRepository dataRepository) {
        // Because the module returns its argument, a null from the DiaryDataRepository provider
        // reaches checkNotNull and throws a NullPointerException with the quoted message.
        return Preconditions.checkNotNull(instance.provideDiaryRepository(dataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
