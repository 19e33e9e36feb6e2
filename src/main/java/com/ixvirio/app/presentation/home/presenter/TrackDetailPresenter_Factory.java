/*
 * Builds TrackDetailPresenter for Dagger from six Providers: the repository, the two threading
 * objects, and the add-reply, delete-reply and delete-track use cases. A factory instance stores
 * the Providers, and each get() hands them to provideInstance. That method calls every Provider
 * once and constructs a new presenter, so presenters are never shared through this class. create()
 * wraps Providers in a new factory without calling them, and newTrackDetailPresenter() accepts
 * finished dependencies instead.
 */
package com.ixvirio.app.presentation.home.presenter;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.loveTrack.AddLoveTrackReplyUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackReplyUseCase;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackUseCase;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TrackDetailPresenter. The provider order matches the presenter's injected constructor.
 */
public final class TrackDetailPresenter_Factory implements Factory<TrackDetailPresenter> {
  /**
   * Each Provider field is final and set once in the constructor; which dependency instance a
   * get() call receives is up to the Provider.
   */
  private final Provider<LoveTrackRepository> loveTrackRepositoryProvider;

  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<AddLoveTrackReplyUseCase> addLoveTrackReplyUseCaseProvider;

  private final Provider<DeleteLoveTrackReplyUseCase> deleteLoveTrackReplyUseCaseProvider;

  private final Provider<DeleteLoveTrackUseCase> deleteLoveTrackUseCaseProvider;

  /**
   * Only stores the Providers; no dependency is built until get().
   */
  public TrackDetailPresenter_Factory(Provider<LoveTrackRepository> loveTrackRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AddLoveTrackReplyUseCase> addLoveTrackReplyUseCaseProvider, Provider<DeleteLoveTrackReplyUseCase> deleteLoveTrackReplyUseCaseProvider, Provider<DeleteLoveTrackUseCase> deleteLoveTrackUseCaseProvider) {
    this.loveTrackRepositoryProvider = loveTrackRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.addLoveTrackReplyUseCaseProvider = addLoveTrackReplyUseCaseProvider;
    this.deleteLoveTrackReplyUseCaseProvider = deleteLoveTrackReplyUseCaseProvider;
    this.deleteLoveTrackUseCaseProvider = deleteLoveTrackUseCaseProvider;
  }

  @Override
  public TrackDetailPresenter get() {
    // Reads the stored Providers on every call, so a Provider that returns a different instance
    // each time gives each presenter its own dependency.
    return provideInstance(loveTrackRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, addLoveTrackReplyUseCaseProvider, deleteLoveTrackReplyUseCaseProvider, deleteLoveTrackUseCaseProvider);
  }

  public static TrackDetailPresenter provideInstance(Provider<LoveTrackRepository> loveTrackRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AddLoveTrackReplyUseCase> addLoveTrackReplyUseCaseProvider, Provider<DeleteLoveTrackReplyUseCase> deleteLoveTrackReplyUseCaseProvider, Provider<DeleteLoveTrackUseCase> deleteLoveTrackUseCaseProvider) {
    // Each Provider is called exactly once per presenter, in constructor parameter order; an
    // exception from any of them stops construction.
    return new TrackDetailPresenter(loveTrackRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get(), addLoveTrackReplyUseCaseProvider.get(), deleteLoveTrackReplyUseCaseProvider.get(), deleteLoveTrackUseCaseProvider.get());
  }

  /**
   * Returns a new factory on every call, unlike HomeNewsPresenter_Factory's shared instance,
   * because each factory carries its own Providers.
   */
  public static TrackDetailPresenter_Factory create(Provider<LoveTrackRepository> loveTrackRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<AddLoveTrackReplyUseCase> addLoveTrackReplyUseCaseProvider, Provider<DeleteLoveTrackReplyUseCase> deleteLoveTrackReplyUseCaseProvider, Provider<DeleteLoveTrackUseCase> deleteLoveTrackUseCaseProvider) {
    return new TrackDetailPresenter_Factory(loveTrackRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider, addLoveTrackReplyUseCaseProvider, deleteLoveTrackReplyUseCaseProvider, deleteLoveTrackUseCaseProvider);
  }

  /**
   * Bypasses the Providers entirely: the given dependencies go straight to the constructor in the
   * same order.
   */
  public static TrackDetailPresenter newTrackDetailPresenter(LoveTrackRepository loveTrackRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, AddLoveTrackReplyUseCase addLoveTrackReplyUseCase, DeleteLoveTrackReplyUseCase deleteLoveTrackReplyUseCase, DeleteLoveTrackUseCase deleteLoveTrackUseCase) {
    return new TrackDetailPresenter(loveTrackRepository, threadExecutor, postExecutionThread, addLoveTrackReplyUseCase, deleteLoveTrackReplyUseCase, deleteLoveTrackUseCase);
  }
}
