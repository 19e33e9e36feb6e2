/*
 * Produces DiaryUpdateUseCase objects by delegating to
 * DiaryActivityModule.provideDiaryUpdateUseCase. get() hands its module and providers to
 * provideInstance, which resolves a DiaryRepository, a ThreadExecutor and a PostExecutionThread,
 * then calls proxyProvideDiaryUpdateUseCase, where the module builds the use case and a null
 * result is refused. No instance is kept, so each get() calls the module method again.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.diary.DiaryUpdateUseCase;
import com.ixvirio.app.domain.repository.DiaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiaryActivityModule_ProvideDiaryUpdateUseCaseFactory implements Factory<DiaryUpdateUseCase> {
    private final DiaryActivityModule module;

    private final Provider<DiaryRepository> diaryRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Assigns the arguments without checks, so a null module or provider surfaces as a
     * NullPointerException only from get().
     */
    public DiaryActivityModule_ProvideDiaryUpdateUseCaseFactory(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.diaryRepositoryProvider = diaryRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public DiaryUpdateUseCase get() {
        return provideInstance(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryUpdateUseCase provideInstance(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Argument evaluation is left to right: the repository provider runs first, and if it
        // throws, neither executor provider is called.
        return proxyProvideDiaryUpdateUseCase(module, diaryRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static DiaryActivityModule_ProvideDiaryUpdateUseCaseFactory create(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Only forwards to the constructor, adding no validation.
        return new DiaryActivityModule_ProvideDiaryUpdateUseCaseFactory(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryUpdateUseCase proxyProvideDiaryUpdateUseCase(DiaryActivityModule instance, DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        // Builds from already resolved values; if the module returns null, checkNotNull throws a
        // NullPointerException with the quoted message rather than passing null on.
        return Preconditions.checkNotNull(instance.provideDiaryUpdateUseCase(diaryRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
