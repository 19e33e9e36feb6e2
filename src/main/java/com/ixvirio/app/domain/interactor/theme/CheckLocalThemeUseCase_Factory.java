/*
 * Dagger factory that supplies CheckLocalThemeUseCase from three providers held in final fields.
 * get() goes through the static provideInstance, which asks each provider for its value only at
 * that moment and then calls the @Inject constructor. create is a static wrapper around the
 * factory's own constructor. The factory keeps no instance, so any scoping comes from the
 * providers or the component.
 */
package com.ixvirio.app.domain.interactor.theme;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ThemeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for CheckLocalThemeUseCase: a new use case on every get().
 */
public final class CheckLocalThemeUseCase_Factory implements Factory<CheckLocalThemeUseCase> {
    private final Provider<ThemeRepository> themeRepositoryProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public CheckLocalThemeUseCase_Factory(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public CheckLocalThemeUseCase get() {
        return provideInstance(themeRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static CheckLocalThemeUseCase provideInstance(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The arguments follow the use case constructor, with the repository first rather than the
        // base class's order of executor and then thread. A provider bound to a scoped object may
        // hand back the same repository each time.
        return new CheckLocalThemeUseCase(themeRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static CheckLocalThemeUseCase_Factory create(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new CheckLocalThemeUseCase_Factory(themeRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}
