/*
 * Builds DeleteLoveTrackReplyUseCase for Dagger: the factory holds three providers, and every
 * get() reads each of them afresh and hands the values to the use case's constructor, so callers
 * never share an instance through it. create wraps providers in a factory, while
 * newDeleteLoveTrackReplyUseCase takes plain values.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DeleteLoveTrackReplyUseCase: a new use case on every get().
 */
public final class DeleteLoveTrackReplyUseCase_Factory implements Factory<DeleteLoveTrackReplyUseCase> {
  /**
   * Held for the factory's whole life; each get() asks them again rather than caching a result.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<LoveTrackRepository> loveTrackRepositoryProvider;

  public DeleteLoveTrackReplyUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.loveTrackRepositoryProvider = loveTrackRepositoryProvider;
  }

  @Override
  public DeleteLoveTrackReplyUseCase get() {
    // Routed through provideInstance so both entry points build alike.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, loveTrackRepositoryProvider);
  }

  public static DeleteLoveTrackReplyUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    // The providers are read in the constructor's argument order; should one throw, nothing is
    // built.
    return new DeleteLoveTrackReplyUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), loveTrackRepositoryProvider.get());
  }

  public static DeleteLoveTrackReplyUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    return new DeleteLoveTrackReplyUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, loveTrackRepositoryProvider);
  }

  public static DeleteLoveTrackReplyUseCase newDeleteLoveTrackReplyUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, LoveTrackRepository loveTrackRepository) {
    // Uses the given values directly, with no provider involved.
    return new DeleteLoveTrackReplyUseCase(threadExecutor, postExecutionThread, loveTrackRepository);
  }
}
