/*
 * Dagger factory for UpdateAnniversaryUseCase: it holds providers for the two executors and the
 * repository, and each get() resolves them and returns a new use case. create() builds the
 * factory, provideInstance() does the work shared with get(), and newUpdateAnniversaryUseCase()
 * constructs from ready values.
 */
package com.ixvirio.app.domain.interactor.anniversary;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.AnniversaryRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UpdateAnniversaryUseCase: a new use case on every get().
 */
public final class UpdateAnniversaryUseCase_Factory implements Factory<UpdateAnniversaryUseCase> {
  /**
   * Provider fields rather than values, so every get() resolves them again and nothing is cached
   * in the factory.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<AnniversaryRepository> anniversaryRepositoryProvider;

  public UpdateAnniversaryUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.anniversaryRepositoryProvider = anniversaryRepositoryProvider;
  }

  @Override
  public UpdateAnniversaryUseCase get() {
    // Routed through provideInstance so the instance path and the static path build the same way.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  public static UpdateAnniversaryUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    // Argument order must match the constructor: thread executor, post-execution thread, then
    // repository.
    return new UpdateAnniversaryUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), anniversaryRepositoryProvider.get());
  }

  public static UpdateAnniversaryUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AnniversaryRepository> anniversaryRepositoryProvider) {
    return new UpdateAnniversaryUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, anniversaryRepositoryProvider);
  }

  /**
   * Takes resolved dependencies directly, without any Provider.
   */
  public static UpdateAnniversaryUseCase newUpdateAnniversaryUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, AnniversaryRepository anniversaryRepository) {
    return new UpdateAnniversaryUseCase(threadExecutor, postExecutionThread, anniversaryRepository);
  }
}
