/*
 * Supplies DeleteAnniversaryUseCase to Dagger from three providers. Each get() calls each provider
 * once and passes the executor, post-execution thread and repository, in that order, to a new use
 * case. The static create makes the factory from the providers, provideInstance builds without a
 * factory instance, and newDeleteAnniversaryUseCase takes plain objects.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeleteAnniversaryUseCase: a new use case on every get().
 */
public final class DeleteAnniversaryUseCase_Factory implements Factory<DeleteAnniversaryUseCase> {
  /**
   * The fields are final and set once by the constructor, so one factory always builds from the
   * same providers.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<AnniversaryRepository> anniversaryRepositoryProvider;

  public DeleteAnniversaryUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.anniversaryRepositoryProvider = anniversaryRepositoryProvider;
  }

  @Override
  public DeleteAnniversaryUseCase get() {
    // Nothing is cached: two calls return two use cases, each with its own set of subscriptions.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  public static DeleteAnniversaryUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    return new DeleteAnniversaryUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), anniversaryRepositoryProvider.get());
  }

  public static DeleteAnniversaryUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    return new DeleteAnniversaryUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  /**
   * Builds the same way as get(), but from the objects given instead of from providers.
   */
  public static DeleteAnniversaryUseCase newDeleteAnniversaryUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, AnniversaryRepository anniversaryRepository) {
    return new DeleteAnniversaryUseCase(threadExecutor, postExecutionThread, anniversaryRepository);
  }
}
