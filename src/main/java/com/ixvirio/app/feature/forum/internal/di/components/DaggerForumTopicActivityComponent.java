/*
 * A Dagger-style component that wires the forum topic screen. initialize wraps the application
 * component's thread executor, post-execution thread and forum repository in uncached providers.
 * It builds eight use cases and the forum setting repository through ForumActivityModule behind
 * DoubleCheck, then passes them with further providers to ForumTopicPresenterImpl_Factory. inject
 * gives the screen the cached presenter and the application's settings repository. Nothing but the
 * component itself exists before the first get, and build needs the activity module and the
 * application component set first.
 */
package com.ixvirio.app.feature.forum.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.ForumSettingDataRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.forum.ForumFollowUserUseCase;
import com.ixvirio.app.domain.interactor.forum.ForumIsFollowUserUseCase;
import com.ixvirio.app.domain.interactor.forum.ForumShareStaticsUseCase;
import com.ixvirio.app.domain.interactor.forum.ReplyDeleteUseCase;
import com.ixvirio.app.domain.interactor.forum.ShareTopicCheckUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicCollectUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicDeleteUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicNotificationReplyUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicReplyUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicReportUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicUserReplyUseCase;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ForumSettingRepository;
import com.ixvirio.app.feature.forum.internal.di.modules.ForumActivityModule;
import com.ixvirio.app.feature.forum.model.mapper.ForumReplyModelMapper;
import com.ixvirio.app.feature.forum.model.mapper.TopicModelMapper;
import com.ixvirio.app.feature.forum.presenter.impl.ForumTopicPresenterImpl;
import com.ixvirio.app.feature.forum.presenter.impl.ForumTopicPresenterImpl_Factory;
import com.ixvirio.app.feature.forum.utils.ForumHelper;
import com.ixvirio.app.feature.forum.view.activity.ForumTopicActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumTopicActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ForumTopicActivityComponent written in the shape Dagger generates: the presenter, its named use
 * cases and the forum settings are scoped to the component (one per screen); the other use cases
 * and the mappers are built for each injection.
 */
public final class DaggerForumTopicActivityComponent implements ForumTopicActivityComponent {
  /**
   * Both texts become the message of the NullPointerException that Preconditions.checkNotNull
   * throws when a component method or a module provide method returns null.
   */
  private static final String NULL_COMPONENT_METHOD = "Cannot return null from a non-@Nullable component method";

  private static final String NULL_PROVIDES = "Cannot return null from a non-@Nullable @Provides method";

  /**
   * Cached provider: it is built on the first get, then returns the same presenter for every
   * inject on this component.
   */
  private Provider<ForumTopicPresenterImpl> forumTopicPresenterImplProvider;

  /**
   * Uncached: each get reads the repository from the application component again.
   */
  private Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  private DaggerForumTopicActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The lambdas below capture these final locals, so the builder's fields are read once here and
   * later setter calls on the builder do not reach this component.
   */
  private void initialize(final Builder builder) {
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    final ForumActivityModule module = builder.forumActivityModule;
    // Each get of these three calls the application component anew, so every use case built below
    // makes its own lookups.
    final Provider<ThreadExecutor> threadExecutorProvider = () -> Preconditions.checkNotNull(applicationComponent.threadExecutor(), NULL_COMPONENT_METHOD);
    final Provider<PostExecutionThread> postExecutionThreadProvider = () -> Preconditions.checkNotNull(applicationComponent.postExecutionThread(), NULL_COMPONENT_METHOD);
    final Provider<ForumRepository> forumRepositoryProvider = () -> Preconditions.checkNotNull(applicationComponent.forumRepository(), NULL_COMPONENT_METHOD);
    // Each use case is created with the executor, the post thread and the repository, then handed
    // to its module provide method. DoubleCheck caches that method's result, and a null result
    // throws with NULL_PROVIDES.
    Provider<UseCase> replyDeleteProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideReplyDeleteUseCase(
        new ReplyDeleteUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    Provider<UseCase> topicCollectProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideTopicCollectUseCase(
        new TopicCollectUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    Provider<UseCase> topicReportProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideTopicReportUseCase(
        new TopicReportUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    Provider<UseCase> topicDeleteProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideTopicDeleteUseCase(
        new TopicDeleteUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    Provider<UseCase> notificationReplyProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideTopicNotificationReplyUseCase(
        new TopicNotificationReplyUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    Provider<UseCase> shareStaticsProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideForumShareStaticsUseCase(
        new ForumShareStaticsUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    Provider<UseCase> userReplyProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideTopicUserReplyUseCase(
        new TopicUserReplyUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    Provider<UseCase> replyProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(module.provideTopicReplyUseCase(
        new TopicReplyUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get())), NULL_PROVIDES));
    // A new ForumSettingDataRepository is made on the first get only and cached, so every later
    // get on this component returns that one settings object.
    Provider<ForumSettingRepository> forumSettingRepositoryProvider = DoubleCheck.provider(() -> Preconditions.checkNotNull(
        module.provideForumSettingRepository(new ForumSettingDataRepository()), NULL_PROVIDES));
    // The factory matches its arguments by position. Eight of them are Provider<UseCase>, so
    // swapping two still compiles but gives the presenter the wrong use case. The three lambdas
    // and the mapper and helper references build a new object on each get. The presenter itself is
    // cached, so the factory produces it once per component.
    this.forumTopicPresenterImplProvider = DoubleCheck.provider(new ForumTopicPresenterImpl_Factory(
        forumRepositoryProvider, replyDeleteProvider, topicCollectProvider, topicReportProvider, topicDeleteProvider,
        notificationReplyProvider, shareStaticsProvider, userReplyProvider, replyProvider,
        () -> new ForumIsFollowUserUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get()),
        () -> new ForumFollowUserUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get()),
        () -> new ShareTopicCheckUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), forumRepositoryProvider.get()),
        TopicModelMapper::new, ForumReplyModelMapper::new, forumSettingRepositoryProvider, ForumHelper::new));
    this.appSettingsRepositoryProvider = () -> Preconditions.checkNotNull(applicationComponent.appSettingsRepository(), NULL_COMPONENT_METHOD);
  }

  @Override
  public void inject(ForumTopicActivity forumTopicActivity) {
    // A second inject on this component gets the same presenter but asks the application component
    // for the settings repository again.
    ForumTopicActivity_MembersInjector.injectMPresenter(forumTopicActivity, forumTopicPresenterImplProvider.get());
    ForumTopicActivity_MembersInjector.injectMAppSettingsRepository(forumTopicActivity, appSettingsRepositoryProvider.get());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ForumActivityModule forumActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The activity module and the application component are required; the forum module defaults
     * to a new one.
     */
    public ForumTopicActivityComponent build() {
      // An unset activity module fails before an unset application component; both throw
      // IllegalStateException naming the missing class.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (forumActivityModule == null) {
        this.forumActivityModule = new ForumActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The constructor runs initialize, which only builds providers; no use case or presenter
      // exists yet.
      return new DaggerForumTopicActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws at once, so build only sees null for a setter that was never
      // called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder forumActivityModule(ForumActivityModule forumActivityModule) {
      // A module supplied here replaces the default, so a different ForumActivityModule decides
      // what each provide method returns.
      this.forumActivityModule = Preconditions.checkNotNull(forumActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
