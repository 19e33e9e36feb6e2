/*
 * Assembles the love track detail screen's graph from the application component and injects two
 * members into the activity. initialize runs once from the constructor. It turns the application
 * component's executors, database factory and app settings repository into providers that call it
 * on each get. It also builds one memoized love track repository, shared by the presenter and by
 * its add-reply, delete-reply and delete-track use case factories. inject sets the presenter first
 * and the app settings repository second, and each call creates a new presenter.
 */
package com.ixvirio.app.presentation.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.loveTrack.LoveTrackApi_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.LoveTrackDataRepository_Factory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.loveTrack.AddLoveTrackReplyUseCase_Factory;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackReplyUseCase_Factory;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackUseCase_Factory;
import com.ixvirio.app.domain.repository.LoveTrackRepository;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule_ProvideLoveTrackRepositoryFactory;
import com.ixvirio.app.presentation.home.presenter.TrackDetailPresenter_Factory;
import com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity;
import com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * TrackDetailActivityComponent written in the shape Dagger generates; the love track repository is scoped to the component (one per activity), the rest is built for each injection.
 */
public final class DaggerTrackDetailActivityComponent implements TrackDetailActivityComponent {
  /**
   * Message of the NullPointerException raised when one of the application component's methods
   * returns null.
   */
  private static final String NULL_COMPONENT_METHOD = "Cannot return null from a non-@Nullable component method";

  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Memoized, so the three use cases and the presenter created from one component share a single
   * repository.
   */
  private Provider<LoveTrackRepository> provideLoveTrackRepositoryProvider;

  /**
   * A plain factory: each get returns a new presenter wired to the shared repository.
   */
  private TrackDetailPresenter_Factory trackDetailPresenterProvider;

  /**
   * Not cached here; each inject asks the application component again.
   */
  private Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private DaggerTrackDetailActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Read once from the builder; build() has already rejected a null one.
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    this.threadExecutorProvider = () -> Preconditions.checkNotNull(applicationComponent.threadExecutor(), NULL_COMPONENT_METHOD);
    this.postExecutionThreadProvider = () -> Preconditions.checkNotNull(applicationComponent.postExecutionThread(), NULL_COMPONENT_METHOD);
    Provider<DatabaseFactory> databaseFactoryProvider = () -> Preconditions.checkNotNull(applicationComponent.databaseFactory(), NULL_COMPONENT_METHOD);
    // Example: two inject calls give two presenters, yet both hold the repository made on the
    // first get of this provider.
    this.provideLoveTrackRepositoryProvider = DoubleCheck.provider(HomeActivityModule_ProvideLoveTrackRepositoryFactory.create(
        builder.homeActivityModule, LoveTrackDataRepository_Factory.create(LoveTrackApi_Factory.create(), databaseFactoryProvider)));
    // The presenter factory below does not read this provider, so its position relative to that
    // step does not matter.
    this.appSettingsRepositoryProvider = () -> Preconditions.checkNotNull(applicationComponent.appSettingsRepository(), NULL_COMPONENT_METHOD);
    // Needs the executor, post-execution thread and repository providers already set, since create
    // captures their values at this call.
    this.trackDetailPresenterProvider = TrackDetailPresenter_Factory.create(
        provideLoveTrackRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider,
        AddLoveTrackReplyUseCase_Factory.create(threadExecutorProvider, postExecutionThreadProvider, provideLoveTrackRepositoryProvider),
        DeleteLoveTrackReplyUseCase_Factory.create(threadExecutorProvider, postExecutionThreadProvider, provideLoveTrackRepositoryProvider),
        DeleteLoveTrackUseCase_Factory.create(threadExecutorProvider, postExecutionThreadProvider, provideLoveTrackRepositoryProvider));
  }

  @Override
  public void inject(TrackDetailActivity trackDetailActivity) {
    // If building the presenter throws, the settings repository is never set.
    TrackDetailActivity_MembersInjector.injectMPresenter(trackDetailActivity, trackDetailPresenterProvider.get());
    TrackDetailActivity_MembersInjector.injectMAppSettingsRepository(trackDetailActivity, appSettingsRepositoryProvider.get());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private HomeActivityModule homeActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The activity module and the application component are required; the home module defaults
     * to a new one.
     */
    public TrackDetailActivityComponent build() {
      // The activity module and application component are checked in that order, so the activity
      // module is the one named when both are missing.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Only the home module gets a default, since it is built with no arguments.
      if (homeActivityModule == null) {
        this.homeActivityModule = new HomeActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerTrackDetailActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null fails here rather than in build(), so the exception points at the setter call.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder homeActivityModule(HomeActivityModule homeActivityModule) {
      this.homeActivityModule = Preconditions.checkNotNull(homeActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
