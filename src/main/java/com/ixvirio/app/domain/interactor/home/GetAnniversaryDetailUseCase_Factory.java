/*
 * Builds GetAnniversaryDetailUseCase for Dagger: create stores three providers, and each get()
 * asks every provider for a value right then and passes the three to the use case's constructor,
 * so a fresh use case is made per call. newGetAnniversaryDetailUseCase skips the providers for
 * callers that already hold the values.
 */
package com.ixvirio.app.domain.interactor.home;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetAnniversaryDetailUseCase: a new use case on every get().
 */
public final class GetAnniversaryDetailUseCase_Factory implements Factory<GetAnniversaryDetailUseCase> {
  /**
   * The three providers are kept for the factory's life and read again on every get().
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<AnniversaryRepository> anniversaryRepositoryProvider;

  public GetAnniversaryDetailUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.anniversaryRepositoryProvider = anniversaryRepositoryProvider;
  }

  @Override
  public GetAnniversaryDetailUseCase get() {
    // Delegates to provideInstance so the injected path and the static path build the use case the
    // same way.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  public static GetAnniversaryDetailUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    // Providers are asked in constructor order; if one throws, no use case is made.
    return new GetAnniversaryDetailUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), anniversaryRepositoryProvider.get());
  }

  public static GetAnniversaryDetailUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    return new GetAnniversaryDetailUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  public static GetAnniversaryDetailUseCase newGetAnniversaryDetailUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, AnniversaryRepository anniversaryRepository) {
    // Takes ready values instead of providers, so nothing is looked up.
    return new GetAnniversaryDetailUseCase(threadExecutor, postExecutionThread, anniversaryRepository);
  }
}
