/*
 * Builds AddLoveTrackReplyUseCase for Dagger: each get() pulls a thread executor, a post-execution
 * thread and a track repository from the stored providers at that moment and constructs a fresh
 * use case with them. create makes the factory; newAddLoveTrackReplyUseCase builds from values
 * already in hand, skipping the providers.
 */
package com.ixvirio.app.domain.interactor.loveTrack;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for AddLoveTrackReplyUseCase: a new use case on every get().
 */
public final class AddLoveTrackReplyUseCase_Factory implements Factory<AddLoveTrackReplyUseCase> {
  /**
   * The three providers are kept for the factory's life and queried anew on every get().
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<LoveTrackRepository> loveTrackRepositoryProvider;

  public AddLoveTrackReplyUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.loveTrackRepositoryProvider = loveTrackRepositoryProvider;
  }

  @Override
  public AddLoveTrackReplyUseCase get() {
    // Goes through provideInstance so that injected and static building share one path.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, loveTrackRepositoryProvider);
  }

  public static AddLoveTrackReplyUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    // Providers are asked in constructor order; a provider that throws leaves no use case built.
    return new AddLoveTrackReplyUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), loveTrackRepositoryProvider.get());
  }

  public static AddLoveTrackReplyUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<LoveTrackRepository> loveTrackRepositoryProvider) {
    return new AddLoveTrackReplyUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, loveTrackRepositoryProvider);
  }

  public static AddLoveTrackReplyUseCase newAddLoveTrackReplyUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, LoveTrackRepository loveTrackRepository) {
    // No provider lookup here; the values are used as given.
    return new AddLoveTrackReplyUseCase(threadExecutor, postExecutionThread, loveTrackRepository);
  }
}
