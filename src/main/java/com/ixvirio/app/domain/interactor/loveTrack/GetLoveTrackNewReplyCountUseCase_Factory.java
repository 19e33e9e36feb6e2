/*
 * Builds GetLoveTrackNewReplyCountUseCase for Dagger: three providers are stored, and each get()
 * pulls a value from every one of them at that moment and passes them to the use case's
 * constructor, making a new instance per call. create returns a factory over providers;
 * newGetLoveTrackNewReplyCountUseCase skips providers for values already at hand.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for GetLoveTrackNewReplyCountUseCase: a new use case on every get().
 */
public final class GetLoveTrackNewReplyCountUseCase_Factory implements Factory<GetLoveTrackNewReplyCountUseCase> {
  /**
   * Stored once and read again by every get().
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<LoveTrackRepository> loveTrackRepositoryProvider;

  public GetLoveTrackNewReplyCountUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.loveTrackRepositoryProvider = loveTrackRepositoryProvider;
  }

  @Override
  public GetLoveTrackNewReplyCountUseCase get() {
    // Routed through provideInstance so the injected and the static path stay the same.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, loveTrackRepositoryProvider);
  }

  public static GetLoveTrackNewReplyCountUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    // Each provider is asked once, in constructor order; an exception from any of them stops the
    // build.
    return new GetLoveTrackNewReplyCountUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), loveTrackRepositoryProvider.get());
  }

  public static GetLoveTrackNewReplyCountUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    return new GetLoveTrackNewReplyCountUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, loveTrackRepositoryProvider);
  }

  public static GetLoveTrackNewReplyCountUseCase newGetLoveTrackNewReplyCountUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, LoveTrackRepository loveTrackRepository) {
    // Builds from plain values, so no provider is consulted.
    return new GetLoveTrackNewReplyCountUseCase(threadExecutor, postExecutionThread, loveTrackRepository);
  }
}
