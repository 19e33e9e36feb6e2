/*
 * Dagger factory that builds AddAnniversaryUseCase from providers of the executor, the
 * post-execution thread and the anniversary repository. create stores the providers, get pulls one
 * object from each and calls the constructor, and newAddAnniversaryUseCase builds from objects
 * already in hand. Each get() returns a fresh use case, and its dependencies are shared only if
 * their providers return the same objects.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AddAnniversaryUseCase: a new use case on every get().
 */
public final class AddAnniversaryUseCase_Factory implements Factory<AddAnniversaryUseCase> {
  /**
   * Providers are kept instead of objects, so each get() asks them again.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<AnniversaryRepository> anniversaryRepositoryProvider;

  public AddAnniversaryUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.anniversaryRepositoryProvider = anniversaryRepositoryProvider;
  }

  @Override
  public AddAnniversaryUseCase get() {
    // Follows the same path as the static provideInstance, so both ways build alike.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  public static AddAnniversaryUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    return new AddAnniversaryUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), anniversaryRepositoryProvider.get());
  }

  public static AddAnniversaryUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    return new AddAnniversaryUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  /**
   * Skips the providers and uses the given objects directly.
   */
  public static AddAnniversaryUseCase newAddAnniversaryUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, AnniversaryRepository anniversaryRepository) {
    return new AddAnniversaryUseCase(threadExecutor, postExecutionThread, anniversaryRepository);
  }
}
