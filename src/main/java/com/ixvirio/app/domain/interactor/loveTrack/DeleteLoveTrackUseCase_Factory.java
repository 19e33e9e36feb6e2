/*
 * Builds DeleteLoveTrackUseCase for Dagger: get() reads a thread executor, a post-execution thread
 * and a track repository from the stored providers each time and makes a new use case from them.
 * create builds the factory from providers; newDeleteLoveTrackUseCase builds the use case straight
 * from values.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeleteLoveTrackUseCase: a new use case on every get().
 */
public final class DeleteLoveTrackUseCase_Factory implements Factory<DeleteLoveTrackUseCase> {
  /**
   * Kept for the factory's life and asked again on each get().
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<LoveTrackRepository> loveTrackRepositoryProvider;

  public DeleteLoveTrackUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.loveTrackRepositoryProvider = loveTrackRepositoryProvider;
  }

  @Override
  public DeleteLoveTrackUseCase get() {
    // Shares provideInstance with the static path so both build the same way.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, loveTrackRepositoryProvider);
  }

  public static DeleteLoveTrackUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    // Providers are queried in constructor order; if any throws, no use case results.
    return new DeleteLoveTrackUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), loveTrackRepositoryProvider.get());
  }

  public static DeleteLoveTrackUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    return new DeleteLoveTrackUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, loveTrackRepositoryProvider);
  }

  public static DeleteLoveTrackUseCase newDeleteLoveTrackUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, LoveTrackRepository loveTrackRepository) {
    // No providers here; the arguments are used as they are.
    return new DeleteLoveTrackUseCase(threadExecutor, postExecutionThread, loveTrackRepository);
  }
}
