/*
 * Declares the Dagger component for the anniversary screens. It lives for one activity
 * (PerActivity), builds on the application component and the activity module, and has one inject
 * method per screen class that fills that screen's injected fields.
 */
package com.ixvirio.app.feature.anniversary.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AddAnniversaryActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryChangeBackgroundActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryDetailActivity;

import dagger.Component;

/**
 * Injects the anniversary screens.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface AnniversaryActivityComponent extends ActivityComponent {

    /**
     * Dagger picks the overload by the argument's declared type, so each screen must pass itself
     * typed as its own class.
     */
    void inject(AnniversaryActivity anniversaryActivity);

    void inject(AnniversaryDetailActivity anniversaryDetailActivity);

    void inject(AddAnniversaryActivity anniversaryActivity);

    void inject(AnniversaryChangeBackgroundActivity anniversaryActivity);
}
