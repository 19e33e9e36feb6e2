package com.ixvirio.app.presentation.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeReplyListActivity;
import com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity;

import dagger.Component;

/**
 * Injects the home screens: the love track detail, the reply notices and the news list and detail.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, HomeActivityModule.class})
public interface HomeActivityComponent {

    void inject(TrackDetailActivity trackDetailActivity);

    void inject(HomeReplyListActivity homeReplyListActivity);

    void inject(HomeNewsActivity homeNewsActivity);

    void inject(HomeNewsDetailsActivity homeNewsDetailsActivity);
}
