/*
 * Builds DiaryDeleteUseCase objects by delegating to
 * DiaryActivityModule.provideDiaryDeleteUseCase. The path goes from get() to provideInstance,
 * which fetches one DiaryRepository, ThreadExecutor and PostExecutionThread from its providers,
 * and on to proxyProvideDiaryDeleteUseCase, which calls the module and refuses a null result. No
 * result is stored, so each get() runs the full chain and returns whatever new object the module
 * builds.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteUseCase;
import com.ixvirio.app.domain.repository.DiaryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiaryActivityModule_ProvideDiaryDeleteUseCaseFactory implements Factory<DiaryDeleteUseCase> {
    private final DiaryActivityModule module;

    private final Provider<DiaryRepository> diaryRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Fields are set from the arguments without checks; a null provider or module surfaces as a
     * NullPointerException on the first get().
     */
    public DiaryActivityModule_ProvideDiaryDeleteUseCaseFactory(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.diaryRepositoryProvider = diaryRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public DiaryDeleteUseCase get() {
        return provideInstance(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryDeleteUseCase provideInstance(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Providers are queried in argument order, left to right; if the repository provider
        // throws, the executor providers are never reached.
        return proxyProvideDiaryDeleteUseCase(module, diaryRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static DiaryActivityModule_ProvideDiaryDeleteUseCaseFactory create(DiaryActivityModule module, Provider<DiaryRepository> diaryRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // A plain pass-through to the constructor, with the same absence of null checks.
        return new DiaryActivityModule_ProvideDiaryDeleteUseCaseFactory(module, diaryRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DiaryDeleteUseCase proxyProvideDiaryDeleteUseCase(DiaryActivityModule instance, DiaryRepository diaryRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        // The module method does the construction; if it returns null, checkNotNull throws a
        // NullPointerException with the quoted message instead of returning null.
        return Preconditions.checkNotNull(instance.provideDiaryDeleteUseCase(diaryRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
