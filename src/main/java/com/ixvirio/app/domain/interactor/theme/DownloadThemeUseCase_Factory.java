/*
 * Dagger factory for DownloadThemeUseCase that keeps one provider for each constructor argument.
 * get() and the static provideInstance share one path: the repository, thread executor and
 * post-execution thread are pulled from their providers at call time and passed to the @Inject
 * constructor. create mirrors the public constructor of the factory.
 */
package com.ixvirio.app.domain.interactor.theme;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ThemeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DownloadThemeUseCase: a new use case on every get().
 */
public final class DownloadThemeUseCase_Factory implements Factory<DownloadThemeUseCase> {
    private final Provider<ThemeRepository> themeRepositoryProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public DownloadThemeUseCase_Factory(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public DownloadThemeUseCase get() {
        return provideInstance(themeRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static DownloadThemeUseCase provideInstance(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The order matches the use case constructor, with the repository first. Only the use case
        // itself is built here, so whether the three dependencies are shared depends on their
        // providers.
        return new DownloadThemeUseCase(themeRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static DownloadThemeUseCase_Factory create(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // This adds no checks, so a null provider only fails later, with a NullPointerException
        // when get() runs.
        return new DownloadThemeUseCase_Factory(themeRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}
