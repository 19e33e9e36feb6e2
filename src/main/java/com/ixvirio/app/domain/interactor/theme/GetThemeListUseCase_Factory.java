/*
 * Dagger factory for GetThemeListUseCase built around three providers, one per constructor
 * argument. Each get() calls the static provideInstance, which reads the providers at that moment
 * and invokes the @Inject constructor, so the providers are not touched until a use case is
 * requested. The static create simply wraps the factory constructor.
 */
package com.ixvirio.app.domain.interactor.theme;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ThemeRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetThemeListUseCase: a new use case on every get().
 */
public final class GetThemeListUseCase_Factory implements Factory<GetThemeListUseCase> {
    private final Provider<ThemeRepository> themeRepositoryProvider;
    private final Provider<ThreadExecutor> threadExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public GetThemeListUseCase_Factory(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.themeRepositoryProvider = themeRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public GetThemeListUseCase get() {
        return provideInstance(themeRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static GetThemeListUseCase provideInstance(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The repository is passed first, matching the use case constructor and not the UseCase
        // base class order. Each use case gets whatever its providers return at this call.
        return new GetThemeListUseCase(themeRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static GetThemeListUseCase_Factory create(Provider<ThemeRepository> themeRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The providers get no null checks here, so a missing one fails only when get() runs.
        return new GetThemeListUseCase_Factory(themeRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }
}
