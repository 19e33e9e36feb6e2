package com.ixvirio.app.feature.forum.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.feature.forum.internal.di.modules.ForumActivityModule;
import com.ixvirio.app.feature.forum.view.fragment.ForumHotFragment;

import dagger.Component;

/**
 * Injects one category page of the forum: each page builds its own, so each has its own list
 * presenter.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, ForumActivityModule.class})
public interface ForumHotFragmentComponent {

    void inject(ForumHotFragment forumHotFragment);
}
