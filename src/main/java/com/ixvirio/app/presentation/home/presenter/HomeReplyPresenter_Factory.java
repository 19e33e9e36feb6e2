/*
 * Builds HomeReplyPresenter for Dagger from four Providers, one for each injected constructor
 * argument. A factory instance keeps the Providers and, on every get(), passes them to
 * provideInstance. That method asks each Provider for a value at that moment and constructs a new
 * presenter, so no presenter is cached. create() only wraps the Providers in a new factory, and
 * newHomeReplyPresenter() builds from ready values without any Provider.
 */
package com.ixvirio.app.presentation.home.presenter;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.loveTrack.GetLoveTrackNewReplyCountUseCase;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HomeReplyPresenter. The provider order matches the presenter's injected constructor.
 */
public final class HomeReplyPresenter_Factory implements Factory<HomeReplyPresenter> {
  private final Provider<LoveTrackRepository> loveTrackRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<GetLoveTrackNewReplyCountUseCase> newReplyUseCaseProvider;

  /**
   * Stores the Providers without calling them, so no dependency is created until get().
   */
  public HomeReplyPresenter_Factory(Provider<LoveTrackRepository> loveTrackRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<GetLoveTrackNewReplyCountUseCase> newReplyUseCaseProvider) {
    this.loveTrackRepositoryProvider = loveTrackRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.newReplyUseCaseProvider = newReplyUseCaseProvider;
  }

  @Override
  public HomeReplyPresenter get() {
    // Delegates to the static builder, so the instance path and the static path construct the
    // presenter the same way.
    return provideInstance(loveTrackRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, newReplyUseCaseProvider);
  }

  public static HomeReplyPresenter provideInstance(Provider<LoveTrackRepository> loveTrackRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<GetLoveTrackNewReplyCountUseCase> newReplyUseCaseProvider) {
    // Providers are called left to right in the constructor's parameter order; a Provider that
    // throws stops construction before the presenter exists.
    return new HomeReplyPresenter(loveTrackRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get(), newReplyUseCaseProvider.get());
  }

  public static HomeReplyPresenter_Factory create(Provider<LoveTrackRepository> loveTrackRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<GetLoveTrackNewReplyCountUseCase> newReplyUseCaseProvider) {
    return new HomeReplyPresenter_Factory(loveTrackRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, newReplyUseCaseProvider);
  }

  /**
   * Takes already built dependencies and calls the constructor directly.
   */
  public static HomeReplyPresenter newHomeReplyPresenter(LoveTrackRepository loveTrackRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, GetLoveTrackNewReplyCountUseCase newReplyUseCase) {
    return new HomeReplyPresenter(loveTrackRepository, threadExecutor, postExecutionThread, newReplyUseCase);
  }
}
