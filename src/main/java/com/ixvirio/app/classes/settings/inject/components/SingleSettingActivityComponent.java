/*
 * Builds the feedback page's object graph, scoped to one activity. App-wide objects come from the
 * application component and activity ones from the activity module; inject fills the page's
 * injected fields.
 */
package com.ixvirio.app.classes.settings.inject.components;

import com.ixvirio.app.classes.settings.SettingFeedbackActivity;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;

import dagger.Component;

/**
 * Component of the feedback page.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface SingleSettingActivityComponent extends ActivityComponent {

    void inject(SettingFeedbackActivity settingFeedbackActivity);
}
