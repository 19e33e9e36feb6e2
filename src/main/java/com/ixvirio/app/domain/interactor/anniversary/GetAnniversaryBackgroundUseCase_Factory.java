/*
 * Dagger factory that builds GetAnniversaryBackgroundUseCase from three providers, resolving each
 * provider again on every get() so the use case is never cached here. create() wraps providers in
 * a factory, provideInstance() resolves them, and newGetAnniversaryBackgroundUseCase() takes
 * values that are already resolved.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetAnniversaryBackgroundUseCase: a new use case on every get().
 */
public final class GetAnniversaryBackgroundUseCase_Factory implements Factory<GetAnniversaryBackgroundUseCase> {
  /**
   * Providers are held instead of their values, so each get() asks them anew; whether that returns
   * a shared executor or repository depends on how those providers are scoped.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<AnniversaryRepository> anniversaryRepositoryProvider;

  public GetAnniversaryBackgroundUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.anniversaryRepositoryProvider = anniversaryRepositoryProvider;
  }

  @Override
  public GetAnniversaryBackgroundUseCase get() {
    // Delegates to the static helper, so get() and provideInstance() always build the same way.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  public static GetAnniversaryBackgroundUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    // Arguments must stay in the constructor's order: thread executor, post-execution thread,
    // repository.
    return new GetAnniversaryBackgroundUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), anniversaryRepositoryProvider.get());
  }

  public static GetAnniversaryBackgroundUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    return new GetAnniversaryBackgroundUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  /**
   * Builds the use case from values already in hand, skipping providers entirely.
   */
  public static GetAnniversaryBackgroundUseCase newGetAnniversaryBackgroundUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, AnniversaryRepository anniversaryRepository) {
    return new GetAnniversaryBackgroundUseCase(threadExecutor, postExecutionThread, anniversaryRepository);
  }
}
