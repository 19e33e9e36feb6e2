/*
 * Dagger component scoped @PerActivity that builds the forum feature's object graph on top of
 * ApplicationComponent, using ActivityModule and ForumActivityModule. Its provision methods hand
 * out use cases picked by @Named qualifiers, plus a repository, helper, mapper and presenter, to
 * any code holding the component. The inject methods fill the @Inject members of each listed forum
 * activity and fragment. The ApplicationComponent instance must be supplied when this component is
 * built, and @PerActivity bindings live as long as the component instance.
 */
package com.ixvirio.app.feature.forum.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.ForumSettingRepository;
import com.ixvirio.app.feature.forum.internal.di.modules.ForumActivityModule;
import com.ixvirio.app.feature.forum.model.mapper.ForumDataMapper;
import com.ixvirio.app.feature.forum.presenter.ForumGroupPresenter;
import com.ixvirio.app.feature.forum.utils.ForumHelper;
import com.ixvirio.app.feature.forum.view.activity.ForumActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumCollectionActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumEditNicknameActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumEditUserInfoActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumEventDetailActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumEventListActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumGroupDetailActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumGroupSelectActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumNotificationActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumPostActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumRegisterActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumRepliesActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumReplyActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumReviewActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumSettingActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumTopicActivity;
import com.ixvirio.app.feature.forum.view.activity.ForumUserActivity;
import com.ixvirio.app.feature.forum.view.fragment.ForumCollegeFragment;
import com.ixvirio.app.feature.forum.view.fragment.ForumEventListFragment;
import com.ixvirio.app.feature.forum.view.fragment.ForumFragment;
import com.ixvirio.app.feature.forum.view.fragment.ForumHotFragment;

import dagger.Component;

import javax.inject.Named;

/**
 * Activity-scoped component for the forum feature's activities and fragments.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class,
        ForumActivityModule.class})
public interface ForumActivityComponent extends ActivityComponent {

    // Three provision methods return the plain UseCase type and are told apart only by their
    // @Named strings. Each string must match a qualified binding in the modules or a dependency,
    // or Dagger reports a missing binding at compile time.
    @Named("forum_group_list")
    UseCase getForumGroupListUseCase();

    @Named("forum_has_new_event")
    UseCase hasNewEventUseCase();

    // Dagger resolves provisions by return type and qualifier, not by method name, so the name
    // differing from the type has no effect.
    ForumSettingRepository forumProfileRepository();

    ForumHelper forumHelper();

    ForumDataMapper forumdataMapper();

    // Exposes the presenter so holders of the component can get it without a field injection.
    ForumGroupPresenter forumGroupPresenter();

    @Named("forum_notification_count")
    UseCase forumGetNotificationCountUseCase();

    // Each inject overload takes one concrete type, and Dagger injects the members of that
    // declared type and its supertypes only, so a forum screen needs its own overload here to
    // receive injection.
    void inject(ForumRepliesActivity forumRepliesActivity);

    void inject(ForumFragment fragment);

    void inject(ForumEventListFragment forumEventListFragment);

    void inject(ForumEditUserInfoActivity forumEditUserInfoActivity);

    void inject(ForumUserActivity forumUserActivity);

    void inject(ForumPostActivity activity);

    void inject(ForumTopicActivity forumTopicActivity);

    void inject(ForumCollegeFragment forumCollegeFragment);

    void inject(ForumReplyActivity forumReplyActivity);

    void inject(ForumEventListActivity activity);

    void inject(ForumGroupDetailActivity forumGroupDetailActivity);

    void inject(ForumReviewActivity forumReviewActivity);

    void inject(ForumNotificationActivity forumNotificationActivity);

    void inject(ForumActivity forumActivity);

    void inject(ForumEventDetailActivity forumEventDetailActivity);

    void inject(ForumRegisterActivity forumRegisterActivity);

    void inject(ForumEditNicknameActivity forumEditNicknameActivity);

    void inject(ForumGroupSelectActivity forumGroupSelectActivity);

    void inject(ForumSettingActivity forumSettingActivity);

    void inject(ForumCollectionActivity forumCollectionActivity);

    // Fragments use the same activity-scoped component, so they share its @PerActivity instances
    // with the hosting activity's graph.
    void inject(ForumHotFragment forumHotFragment);
}
