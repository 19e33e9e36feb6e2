/*
 * Declares the love track detail activity's injector. Under @PerActivity one love track repository
 * is kept per component, and inject fills both the presenter and the app settings repository of
 * the activity.
 */
package com.ixvirio.app.presentation.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule;
import com.ixvirio.app.presentation.home.view.activity.TrackDetailActivity;

import dagger.Component;

/**
 * Injects the love track detail screen.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, HomeActivityModule.class})
public interface TrackDetailActivityComponent {

    void inject(TrackDetailActivity trackDetailActivity);
}
