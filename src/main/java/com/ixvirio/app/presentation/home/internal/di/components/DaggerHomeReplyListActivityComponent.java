/*
 * Assembles the reply list screen's object graph from the application component and gives the
 * activity a presenter. The constructor runs initialize once. It turns the application component's
 * thread executor, post-execution thread and database factory into lazy providers, then chains
 * them into the love track repository and into the presenter factory. The repository provider is
 * memoized, so the presenter and the new-reply-count use case built from one component receive the
 * same repository; each inject call still gets a new presenter.
 */
package com.ixvirio.app.presentation.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.loveTrack.LoveTrackApi_Factory;
import com.ixvirio.app.data.repository.LoveTrackDataRepository_Factory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.loveTrack.GetLoveTrackNewReplyCountUseCase_Factory;
import com.ixvirio.app.domain.repository.LoveTrackRepository;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule_ProvideLoveTrackRepositoryFactory;
import com.ixvirio.app.presentation.home.presenter.HomeReplyPresenter_Factory;
import com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * HomeReplyListActivityComponent written in the shape Dagger generates; the love track repository is scoped to the component (one per activity), the rest is built for each injection.
 */
public final class DaggerHomeReplyListActivityComponent implements HomeReplyListActivityComponent {
  /**
   * Message of the NullPointerException thrown when the application component returns null for a
   * dependency.
   */
  private static final String NULL_COMPONENT_METHOD = "Cannot return null from a non-@Nullable component method";

  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  /**
   * Memoized by DoubleCheck: the first get builds the repository, and later calls return that same
   * object for this component's lifetime.
   */
  private Provider<LoveTrackRepository> provideLoveTrackRepositoryProvider;

  /**
   * Kept as a factory, not a cached provider, so each get creates a new presenter.
   */
  private HomeReplyPresenter_Factory homeReplyPresenterProvider;

  private DaggerHomeReplyListActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each provider below calls the application component on every get rather than once here.
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    this.threadExecutorProvider = () -> Preconditions.checkNotNull(applicationComponent.threadExecutor(), NULL_COMPONENT_METHOD);
    this.postExecutionThreadProvider = () -> Preconditions.checkNotNull(applicationComponent.postExecutionThread(), NULL_COMPONENT_METHOD);
    // A local, because only the repository chain reads it.
    Provider<DatabaseFactory> databaseFactoryProvider = () -> Preconditions.checkNotNull(applicationComponent.databaseFactory(), NULL_COMPONENT_METHOD);
    // Only the module output wrapped in DoubleCheck is cached, but since it asks the data
    // repository factory only on its first get, one LoveTrackDataRepository is made per component.
    this.provideLoveTrackRepositoryProvider = DoubleCheck.provider(HomeActivityModule_ProvideLoveTrackRepositoryFactory.create(
        builder.homeActivityModule, LoveTrackDataRepository_Factory.create(LoveTrackApi_Factory.create(), databaseFactoryProvider)));
    // Must run after the three provider fields are assigned, because create captures their current
    // values; moving it earlier would hand the factory nulls.
    this.homeReplyPresenterProvider = HomeReplyPresenter_Factory.create(
        provideLoveTrackRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider,
        GetLoveTrackNewReplyCountUseCase_Factory.create(threadExecutorProvider, postExecutionThreadProvider, provideLoveTrackRepositoryProvider));
  }

  @Override
  public void inject(HomeReplyListActivity homeReplyListActivity) {
    HomeReplyListActivity_MembersInjector.injectMPresenter(homeReplyListActivity, homeReplyPresenterProvider.get());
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
    public HomeReplyListActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (homeActivityModule == null) {
        this.homeActivityModule = new HomeActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeReplyListActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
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
