/*
 * Dagger factory for GetAnniversaryListUseCase that stores three providers and, on each get(),
 * resolves them all and constructs a fresh use case. create() makes the factory from providers,
 * provideInstance() does the resolving, and newGetAnniversaryListUseCase() builds from values the
 * caller already holds.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetAnniversaryListUseCase: a new use case on every get().
 */
public final class GetAnniversaryListUseCase_Factory implements Factory<GetAnniversaryListUseCase> {
  /**
   * Kept as providers so resolution happens per get(); any sharing of executors or repository
   * comes from how these providers are scoped.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<AnniversaryRepository> anniversaryRepositoryProvider;

  public GetAnniversaryListUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.anniversaryRepositoryProvider = anniversaryRepositoryProvider;
  }

  @Override
  public GetAnniversaryListUseCase get() {
    // Same path as the static provideInstance, so both routes give identically built instances.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  public static GetAnniversaryListUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    // Each provider's get() runs once per call, in constructor order: executor, post-execution
    // thread, repository.
    return new GetAnniversaryListUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), anniversaryRepositoryProvider.get());
  }

  public static GetAnniversaryListUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    return new GetAnniversaryListUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  /**
   * No providers are touched here; the three values go straight into the constructor.
   */
  public static GetAnniversaryListUseCase newGetAnniversaryListUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, AnniversaryRepository anniversaryRepository) {
    return new GetAnniversaryListUseCase(threadExecutor, postExecutionThread, anniversaryRepository);
  }
}
