/*
 * Builds ForumTopicPresenterImpl instances for Dagger from sixteen providers: fifteen feed the
 * constructor, and one fills the mForumHelper field afterwards. Providers are only stored at
 * construction and are read on each get(). Whether a presenter shares its use cases with other
 * objects therefore depends on each provider's scope, such as @PerActivity in ForumActivityModule.
 */
package com.ixvirio.app.feature.forum.presenter.impl;

import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.forum.ForumFollowUserUseCase;
import com.ixvirio.app.domain.interactor.forum.ForumIsFollowUserUseCase;
import com.ixvirio.app.domain.interactor.forum.ShareTopicCheckUseCase;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ForumSettingRepository;
import com.ixvirio.app.feature.forum.model.mapper.ForumReplyModelMapper;
import com.ixvirio.app.feature.forum.model.mapper.TopicModelMapper;
import com.ixvirio.app.feature.forum.utils.ForumHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for ForumTopicPresenterImpl: built from its constructor, then its injected
 * ForumHelper field is set.
 */
public final class ForumTopicPresenterImpl_Factory implements Factory<ForumTopicPresenterImpl> {
  /**
   * Supplies the domain forum repository, the first constructor argument.
   */
  private final Provider<ForumRepository> forumRepositoryProvider;

  /**
   * Eight providers share the type Provider<UseCase>, and only parameter position keeps them
   * apart. A swapped argument still compiles but hands the presenter the wrong use case.
   */
  private final Provider<UseCase> replyDeleteUseCaseProvider;

  private final Provider<UseCase> topicCollectUseCaseProvider;

  private final Provider<UseCase> topicReportUseCaseProvider;

  private final Provider<UseCase> topicDeleteUseCaseProvider;

  private final Provider<UseCase> forumTopicNotificationReplyUseCaseProvider;

  private final Provider<UseCase> forumShareStaticsUseCaseProvider;

  private final Provider<UseCase> topicUserReplyUseCaseProvider;

  private final Provider<UseCase> topicReplyUseCaseProvider;

  /**
   * From here on, each use case has its own class, so types alone keep these providers apart.
   */
  private final Provider<ForumIsFollowUserUseCase> forumIsFollowUserUseCaseProvider;

  private final Provider<ForumFollowUserUseCase> followUserUseCaseProvider;

  private final Provider<ShareTopicCheckUseCase> shareTopicCheckUseCaseProvider;

  /**
   * The two mappers that turn domain topics and replies into the screen's row models.
   */
  private final Provider<TopicModelMapper> topicModelMapperProvider;

  private final Provider<ForumReplyModelMapper> topicReplyModelMapperProvider;

  private final Provider<ForumSettingRepository> forumSettingRepositoryProvider;

  /**
   * Unlike the others, this one feeds a field of the presenter, not its constructor.
   */
  private final Provider<ForumHelper> mForumHelperProvider;

  /**
   * Stores the providers without calling them; nothing is built until get() runs.
   */
  public ForumTopicPresenterImpl_Factory(Provider<ForumRepository> forumRepositoryProvider,
      Provider<UseCase> replyDeleteUseCaseProvider, Provider<UseCase> topicCollectUseCaseProvider,
      Provider<UseCase> topicReportUseCaseProvider, Provider<UseCase> topicDeleteUseCaseProvider,
      Provider<UseCase> forumTopicNotificationReplyUseCaseProvider,
      Provider<UseCase> forumShareStaticsUseCaseProvider, Provider<UseCase> topicUserReplyUseCaseProvider,
      Provider<UseCase> topicReplyUseCaseProvider,
      Provider<ForumIsFollowUserUseCase> forumIsFollowUserUseCaseProvider,
      Provider<ForumFollowUserUseCase> followUserUseCaseProvider,
      Provider<ShareTopicCheckUseCase> shareTopicCheckUseCaseProvider,
      Provider<TopicModelMapper> topicModelMapperProvider,
      Provider<ForumReplyModelMapper> topicReplyModelMapperProvider,
      Provider<ForumSettingRepository> forumSettingRepositoryProvider,
      Provider<ForumHelper> mForumHelperProvider) {
    this.forumRepositoryProvider = forumRepositoryProvider;
    this.replyDeleteUseCaseProvider = replyDeleteUseCaseProvider;
    this.topicCollectUseCaseProvider = topicCollectUseCaseProvider;
    this.topicReportUseCaseProvider = topicReportUseCaseProvider;
    this.topicDeleteUseCaseProvider = topicDeleteUseCaseProvider;
    this.forumTopicNotificationReplyUseCaseProvider = forumTopicNotificationReplyUseCaseProvider;
    this.forumShareStaticsUseCaseProvider = forumShareStaticsUseCaseProvider;
    this.topicUserReplyUseCaseProvider = topicUserReplyUseCaseProvider;
    this.topicReplyUseCaseProvider = topicReplyUseCaseProvider;
    this.forumIsFollowUserUseCaseProvider = forumIsFollowUserUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.shareTopicCheckUseCaseProvider = shareTopicCheckUseCaseProvider;
    this.topicModelMapperProvider = topicModelMapperProvider;
    this.topicReplyModelMapperProvider = topicReplyModelMapperProvider;
    this.forumSettingRepositoryProvider = forumSettingRepositoryProvider;
    this.mForumHelperProvider = mForumHelperProvider;
  }

  /**
   * Builds a new presenter on each call, though the objects it receives may be shared when their
   * bindings are scoped.
   */
  @Override
  public ForumTopicPresenterImpl get() {
    // Providers are read in the same order as the presenter constructor's parameters, and that
    // order must stay in step with it.
    ForumTopicPresenterImpl instance = new ForumTopicPresenterImpl(forumRepositoryProvider.get(),
        replyDeleteUseCaseProvider.get(), topicCollectUseCaseProvider.get(), topicReportUseCaseProvider.get(),
        topicDeleteUseCaseProvider.get(), forumTopicNotificationReplyUseCaseProvider.get(),
        forumShareStaticsUseCaseProvider.get(), topicUserReplyUseCaseProvider.get(), topicReplyUseCaseProvider.get(),
        forumIsFollowUserUseCaseProvider.get(), followUserUseCaseProvider.get(), shareTopicCheckUseCaseProvider.get(),
        topicModelMapperProvider.get(), topicReplyModelMapperProvider.get(), forumSettingRepositoryProvider.get());
    // Set only after the constructor returns, so mForumHelper is not yet available inside the
    // presenter's constructor.
    instance.mForumHelper = mForumHelperProvider.get();
    return instance;
  }
}
