/*
 * Supplies DiaryDetailUseCase objects through DiaryActivityModule.provideDiaryDetailUseCase. get()
 * forwards the stored module and providers to provideInstance, which resolves a DiaryRepository, a
 * ThreadExecutor and a PostExecutionThread. It then calls proxyProvideDiaryDetailUseCase, where
 * the module builds the use case and a null result is rejected. Nothing is cached, so repeated
 * get() calls each invoke the module method anew.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.diary.DiaryDetailUseCase;
import com.ixvirio.app.domain.repository.DiaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiaryActivityModule_ProvideDiaryDetailUseCaseFactory implements Factory<DiaryDetailUseCase> {
    private final DiaryActivityModule module;

    private final Provider<DiaryRepository> diaryRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Accepts its arguments unchecked; a null module or provider fails only once get() uses it.
     */
    public DiaryActivityModule_ProvideDiaryDetailUseCaseFactory(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.diaryRepositoryProvider = diaryRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public DiaryDetailUseCase get() {
        return provideInstance(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryDetailUseCase provideInstance(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Java evaluates these provider calls left to right, so a failure in the repository
        // provider prevents both executor lookups.
        return proxyProvideDiaryDetailUseCase(module, diaryRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static DiaryActivityModule_ProvideDiaryDetailUseCaseFactory create(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Simply calls the constructor and adds neither checks nor caching.
        return new DiaryActivityModule_ProvideDiaryDetailUseCaseFactory(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryDetailUseCase proxyProvideDiaryDetailUseCase(DiaryActivityModule instance, DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        // Receives resolved dependencies rather than providers; a null from
        // provideDiaryDetailUseCase makes checkNotNull throw a NullPointerException with the
        // quoted message.
        return Preconditions.checkNotNull(instance.provideDiaryDetailUseCase(diaryRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
