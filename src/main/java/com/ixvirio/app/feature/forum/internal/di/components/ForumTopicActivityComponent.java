/*
 * Declares the Dagger component for the topic screen, scoped to one activity. It takes shared
 * bindings from ApplicationComponent and screen bindings from ActivityModule and
 * ForumActivityModule.
 */
package com.ixvirio.app.feature.forum.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.feature.forum.internal.di.modules.ForumActivityModule;
import com.ixvirio.app.feature.forum.view.activity.ForumTopicActivity;

import dagger.Component;

/**
 * Injects the topic screen.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, ForumActivityModule.class})
public interface ForumTopicActivityComponent {

    // Fills the activity's injected fields; they stay unset until this runs.
    void inject(ForumTopicActivity forumTopicActivity);
}
