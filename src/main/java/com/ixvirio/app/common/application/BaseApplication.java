package com.ixvirio.app.common.application;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.components.DaggerApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ApplicationModule;

/**
 * Application holding the application component. The component is built with the application
 * object, before onCreate: its objects are created on first use, so every hook of onCreate can
 * already reach them.
 */
public class BaseApplication extends com.dorrotro.common.base.BaseApplication {

    private final ApplicationComponent component = DaggerApplicationComponent.builder()
            .applicationModule(new ApplicationModule(this))
            .build();

    public ApplicationComponent getComponent() {
        return component;
    }
}
