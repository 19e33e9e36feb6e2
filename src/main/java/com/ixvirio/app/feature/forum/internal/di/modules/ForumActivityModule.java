/*
 * Binds the forum's domain types to concrete classes for the life of one activity. The settings
 * repository interface is tied to its data-layer class. Each forum use case is exposed as a plain
 * UseCase, told apart only by its @Named string. Because every use case shares that one type, an
 * injection point must carry exactly the same name to get the right binding. With @PerActivity,
 * each binding is built once and shared by everything this activity's component injects.
 */
package com.ixvirio.app.feature.forum.internal.di.modules;

import com.ixvirio.app.data.repository.ForumSettingDataRepository;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.forum.AddTopicCheckUseCase;
import com.ixvirio.app.domain.interactor.forum.ForumShareStaticsUseCase;
import com.ixvirio.app.domain.interactor.forum.ReplyDeleteUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicCollectUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicDeleteUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicNotificationReplyUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicReplyUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicReportUseCase;
import com.ixvirio.app.domain.interactor.forum.TopicUserReplyUseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.ForumSettingRepository;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

/**
 * The forum screens' bindings: the use cases the presenters take by name and the forum settings.
 */
@Module
public class ForumActivityModule {

    /**
     * Callers depend on the domain interface, and this method hands them
     * ForumSettingDataRepository, which Dagger must be able to build from its own constructor.
     */
    @Provides
    @PerActivity
    public ForumSettingRepository provideForumSettingRepository(ForumSettingDataRepository repository) {
        return repository;
    }

    /**
     * The names mix camelCase, snake_case and prefixed styles. They are matched as exact strings,
     * so renaming one here means renaming it at every injection point that asks for it.
     */
    @Provides
    @PerActivity
    @Named("addTopicCheck")
    public UseCase provideAddTopicCheckUseCase(AddTopicCheckUseCase useCase) {
        return useCase;
    }

    @Provides
    @PerActivity
    @Named("forum_topic_replyDelete")
    public UseCase provideReplyDeleteUseCase(ReplyDeleteUseCase useCase) {
        return useCase;
    }

    @Provides
    @PerActivity
    @Named("forum_topicCollect")
    public UseCase provideTopicCollectUseCase(TopicCollectUseCase useCase) {
        return useCase;
    }

    @Provides
    @PerActivity
    @Named("forum_topicReport")
    public UseCase provideTopicReportUseCase(TopicReportUseCase useCase) {
        return useCase;
    }

    /**
     * Delete, report and collect each have their own name, so one topic screen can hold all of
     * them at once as separate UseCase instances.
     */
    @Provides
    @PerActivity
    @Named("forum_topic_delete")
    public UseCase provideTopicDeleteUseCase(TopicDeleteUseCase useCase) {
        return useCase;
    }

    @Provides
    @PerActivity
    @Named("topic_notification_reply")
    public UseCase provideTopicNotificationReplyUseCase(TopicNotificationReplyUseCase useCase) {
        return useCase;
    }

    @Provides
    @PerActivity
    @Named("forum_share_statics")
    public UseCase provideForumShareStaticsUseCase(ForumShareStaticsUseCase useCase) {
        return useCase;
    }

    /**
     * This binding and the notification-reply binding both return reply lists. Only the name
     * decides which one a consumer receives.
     */
    @Provides
    @PerActivity
    @Named("forum_topic_user_replies")
    public UseCase provideTopicUserReplyUseCase(TopicUserReplyUseCase useCase) {
        return useCase;
    }

    @Provides
    @PerActivity
    @Named("replyUseCase")
    public UseCase provideTopicReplyUseCase(TopicReplyUseCase useCase) {
        return useCase;
    }
}
