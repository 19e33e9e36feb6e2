/*
 * Dagger component for the two theme activities, scoped per activity. Unlike the store component
 * it adds no feature module, so their injections come only from ActivityModule and what
 * ApplicationComponent exposes.
 */
package com.ixvirio.app.presentation.theme.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.presentation.theme.view.activities.ThemeDetailActivity;
import com.ixvirio.app.presentation.theme.view.activities.ThemeSelectActivity;

import dagger.Component;

/**
 * The theme screens: the theme list and a theme's detail.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ThemeActivityComponent extends ActivityComponent {

    void inject(ThemeSelectActivity themeSelectActivity);

    void inject(ThemeDetailActivity themeDetailActivity);
}
