package com.ixvirio.app.presentation.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.database.news.impl.DynamicDataBaseImpl_Factory;
import com.ixvirio.app.data.database.test.impl.TestEntityDataBaseImpl_Factory;
import com.ixvirio.app.data.net.loveTrack.LoveTrackApi_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.LoveTrackDataRepository_Factory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.loveTrack.AddLoveTrackReplyUseCase_Factory;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackReplyUseCase_Factory;
import com.ixvirio.app.domain.interactor.loveTrack.DeleteLoveTrackUseCase_Factory;
import com.ixvirio.app.domain.interactor.loveTrack.GetLoveTrackNewReplyCountUseCase_Factory;
import com.ixvirio.app.domain.repository.LoveTrackRepository;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule_ProvideLoveTrackRepositoryFactory;
import com.ixvirio.app.presentation.home.presenter.HomeNewsDetailsPresenter_Factory;
import com.ixvirio.app.presentation.home.presenter.HomeNewsPresenter_Factory;
import com.ixvirio.app.presentation.home.presenter.HomeReplyPresenter_Factory;
import com.ixvirio.app.presentation.home.presenter.TrackDetailPresenter_Factory;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity_MembersInjector;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity_MembersInjector;
import com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity_MembersInjector;
import com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity;
import com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * HomeActivityComponent written in the shape Dagger generates. The love track repository is
 * scoped to the component (one per activity); presenters, use cases and database helpers are
 * unscoped, so each injection builds its own.
 */
public final class DaggerHomeActivityComponent implements HomeActivityComponent {
  private static final String NULL_COMPONENT_METHOD = "Cannot return null from a non-@Nullable component method";

  private Provider<ThreadExecutor> threadExecutorProvider;

  private Provider<PostExecutionThread> postExecutionThreadProvider;

  private Provider<DatabaseFactory> databaseFactoryProvider;

  private Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private LoveTrackDataRepository_Factory loveTrackDataRepositoryProvider;

  private Provider<LoveTrackRepository> provideLoveTrackRepositoryProvider;

  private AddLoveTrackReplyUseCase_Factory addLoveTrackReplyUseCaseProvider;

  private DeleteLoveTrackReplyUseCase_Factory deleteLoveTrackReplyUseCaseProvider;

  private DeleteLoveTrackUseCase_Factory deleteLoveTrackUseCaseProvider;

  private GetLoveTrackNewReplyCountUseCase_Factory getLoveTrackNewReplyCountUseCaseProvider;

  private TrackDetailPresenter_Factory trackDetailPresenterProvider;

  private HomeReplyPresenter_Factory homeReplyPresenterProvider;

  private DynamicDataBaseImpl_Factory dynamicDataBaseImplProvider;

  private TestEntityDataBaseImpl_Factory testEntityDataBaseImplProvider;

  private DaggerHomeActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are assigned in dependency order: each create call captures the providers it is
   * given at that moment.
   */
  private void initialize(final Builder builder) {
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    this.threadExecutorProvider = () -> Preconditions.checkNotNull(applicationComponent.threadExecutor(), NULL_COMPONENT_METHOD);
    this.postExecutionThreadProvider = () -> Preconditions.checkNotNull(applicationComponent.postExecutionThread(), NULL_COMPONENT_METHOD);
    this.databaseFactoryProvider = () -> Preconditions.checkNotNull(applicationComponent.databaseFactory(), NULL_COMPONENT_METHOD);
    this.appSettingsRepositoryProvider = () -> Preconditions.checkNotNull(applicationComponent.appSettingsRepository(), NULL_COMPONENT_METHOD);
    this.loveTrackDataRepositoryProvider = LoveTrackDataRepository_Factory.create(LoveTrackApi_Factory.create(), databaseFactoryProvider);
    this.provideLoveTrackRepositoryProvider = DoubleCheck.provider(
        HomeActivityModule_ProvideLoveTrackRepositoryFactory.create(builder.homeActivityModule, loveTrackDataRepositoryProvider));
    this.addLoveTrackReplyUseCaseProvider = AddLoveTrackReplyUseCase_Factory.create(
        threadExecutorProvider, postExecutionThreadProvider, provideLoveTrackRepositoryProvider);
    this.deleteLoveTrackReplyUseCaseProvider = DeleteLoveTrackReplyUseCase_Factory.create(
        threadExecutorProvider, postExecutionThreadProvider, provideLoveTrackRepositoryProvider);
    this.deleteLoveTrackUseCaseProvider = DeleteLoveTrackUseCase_Factory.create(
        threadExecutorProvider, postExecutionThreadProvider, provideLoveTrackRepositoryProvider);
    this.getLoveTrackNewReplyCountUseCaseProvider = GetLoveTrackNewReplyCountUseCase_Factory.create(
        threadExecutorProvider, postExecutionThreadProvider, provideLoveTrackRepositoryProvider);
    this.trackDetailPresenterProvider = TrackDetailPresenter_Factory.create(
        provideLoveTrackRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider,
        addLoveTrackReplyUseCaseProvider, deleteLoveTrackReplyUseCaseProvider, deleteLoveTrackUseCaseProvider);
    this.homeReplyPresenterProvider = HomeReplyPresenter_Factory.create(
        provideLoveTrackRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider,
        getLoveTrackNewReplyCountUseCaseProvider);
    this.dynamicDataBaseImplProvider = DynamicDataBaseImpl_Factory.create(databaseFactoryProvider);
    this.testEntityDataBaseImplProvider = TestEntityDataBaseImpl_Factory.create(databaseFactoryProvider);
  }

  @Override
  public void inject(TrackDetailActivity trackDetailActivity) {
    TrackDetailActivity_MembersInjector.injectMPresenter(trackDetailActivity, trackDetailPresenterProvider.get());
    TrackDetailActivity_MembersInjector.injectMAppSettingsRepository(trackDetailActivity, appSettingsRepositoryProvider.get());
  }

  @Override
  public void inject(HomeReplyListActivity homeReplyListActivity) {
    HomeReplyListActivity_MembersInjector.injectMPresenter(homeReplyListActivity, homeReplyPresenterProvider.get());
  }

  @Override
  public void inject(HomeNewsActivity homeNewsActivity) {
    HomeNewsActivity_MembersInjector.injectMPresenter(homeNewsActivity, HomeNewsPresenter_Factory.newHomeNewsPresenter());
    HomeNewsActivity_MembersInjector.injectDynamicDataBase(homeNewsActivity, dynamicDataBaseImplProvider.get());
    HomeNewsActivity_MembersInjector.injectTestDataBase(homeNewsActivity, testEntityDataBaseImplProvider.get());
  }

  @Override
  public void inject(HomeNewsDetailsActivity homeNewsDetailsActivity) {
    HomeNewsDetailsActivity_MembersInjector.injectMPresenter(homeNewsDetailsActivity, HomeNewsDetailsPresenter_Factory.newHomeNewsDetailsPresenter());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private HomeActivityModule homeActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The application component is required; the modules default to new ones.
     */
    public HomeActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (homeActivityModule == null) {
        this.homeActivityModule = new HomeActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeActivityComponent(this);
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
