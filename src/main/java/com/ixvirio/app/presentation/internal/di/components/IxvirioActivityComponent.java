/*
 * Dagger component, one per settings or about activity: it draws app-wide objects from
 * ApplicationComponent and adds the bindings of ActivityModule and IxvirioActivityModule, with
 * @PerActivity bindings kept once per component instance.
 */
package com.ixvirio.app.presentation.internal.di.components;

import com.ixvirio.app.classes.settings.AboutActivity;
import com.ixvirio.app.classes.settings.SettingsActivity;
import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.presentation.internal.di.modules.IxvirioActivityModule;

import dagger.Component;

/**
 * Component of the settings menu and the about page.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, IxvirioActivityModule.class})
public interface IxvirioActivityComponent extends ActivityComponent {

    // Fills the screen's @Inject members; call it before those members are read.
    void inject(SettingsActivity settingsActivity);

    void inject(AboutActivity aboutActivity);
}
