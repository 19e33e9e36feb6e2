/*
 * Produces DiaryAddUseCase objects through DiaryActivityModule.provideDiaryAddUseCase. get()
 * passes its stored module and three providers to provideInstance. That method resolves a
 * DiaryRepository, a ThreadExecutor and a PostExecutionThread, and proxyProvideDiaryAddUseCase
 * then calls the module and turns a null result into an exception. The factory keeps no instance,
 * so each get() calls the module again and gets a new use case.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.diary.DiaryAddUseCase;
import com.ixvirio.app.domain.repository.DiaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiaryActivityModule_ProvideDiaryAddUseCaseFactory implements Factory<DiaryAddUseCase> {
    private final DiaryActivityModule module;

    private final Provider<DiaryRepository> diaryRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Keeps the module and providers exactly as passed; no argument is checked, so a null fails
     * later inside get().
     */
    public DiaryActivityModule_ProvideDiaryAddUseCaseFactory(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.diaryRepositoryProvider = diaryRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public DiaryAddUseCase get() {
        return provideInstance(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryAddUseCase provideInstance(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The arguments are evaluated left to right, repository first; an exception from any
        // provider stops the later ones from being asked.
        return proxyProvideDiaryAddUseCase(module, diaryRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static DiaryActivityModule_ProvideDiaryAddUseCaseFactory create(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Only wraps the constructor and adds no validation or caching.
        return new DiaryActivityModule_ProvideDiaryAddUseCaseFactory(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryAddUseCase proxyProvideDiaryAddUseCase(DiaryActivityModule instance, DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        // The use case is built from dependencies that are already resolved; a null from the
        // module method makes checkNotNull throw a NullPointerException with the quoted text.
        return Preconditions.checkNotNull(instance.provideDiaryAddUseCase(diaryRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
