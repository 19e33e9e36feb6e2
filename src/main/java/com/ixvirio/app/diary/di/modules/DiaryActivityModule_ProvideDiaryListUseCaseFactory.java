/*
 * Creates DiaryListUseCase objects by delegating to DiaryActivityModule.provideDiaryListUseCase.
 * Calls flow from get() to provideInstance, which draws one DiaryRepository, ThreadExecutor and
 * PostExecutionThread from the providers, then to proxyProvideDiaryListUseCase, which invokes the
 * module and rejects null. The factory holds no result between calls, so each get() asks the
 * module for a new use case.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseCase;
import com.ixvirio.app.domain.repository.DiaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiaryActivityModule_ProvideDiaryListUseCaseFactory implements Factory<DiaryListUseCase> {
    private final DiaryActivityModule module;

    private final Provider<DiaryRepository> diaryRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Saves module and providers verbatim with no validation; a null argument only fails when
     * get() dereferences it.
     */
    public DiaryActivityModule_ProvideDiaryListUseCaseFactory(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.diaryRepositoryProvider = diaryRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public DiaryListUseCase get() {
        return provideInstance(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryListUseCase provideInstance(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Providers are called left to right in argument order; an exception from an earlier
        // provider means the later providers are not asked.
        return proxyProvideDiaryListUseCase(module, diaryRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static DiaryActivityModule_ProvideDiaryListUseCaseFactory create(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Identical in effect to the constructor and equally unchecked.
        return new DiaryActivityModule_ProvideDiaryListUseCaseFactory(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryListUseCase proxyProvideDiaryListUseCase(DiaryActivityModule instance, DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        // Calls the module with the resolved values; a null return triggers a NullPointerException
        // from checkNotNull carrying the quoted message.
        return Preconditions.checkNotNull(instance.provideDiaryListUseCase(diaryRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
