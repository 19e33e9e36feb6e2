/*
 * Declares the news detail activity's injector. Its shown implementation needs an ActivityModule
 * and an ApplicationComponent at build time, and gives the activity a new presenter on each inject
 * call.
 */
package com.ixvirio.app.presentation.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity;

import dagger.Component;

/**
 * Injects the news detail screen.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, HomeActivityModule.class})
public interface HomeNewsDetailsActivityComponent {

    void inject(HomeNewsDetailsActivity homeNewsDetailsActivity);
}
