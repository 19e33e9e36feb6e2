package com.ixvirio.app.common.application;

import com.dorrotro.app.event.ApplicationEventImpl;
import com.dorrotro.app.event.HttpErrorProcessProxyImpl;
import com.dorrotro.lib.eventbus.EventBus;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.components.DaggerApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ApplicationModule;
import com.ixvirio.app.presentation.proxy.impl.ApplicationActionProxyImpl;

/**
 * The app's Application: builds the application component, sets the handlers of the errors the
 * data layer reports, and registers the process hooks (ApplicationEventImpl) before the base class
 * posts them.
 */
public class BaseApplication extends com.dorrotro.common.base.BaseApplication {

    private ApplicationComponent component;

    @Override
    public void onCreate() {
        component = DaggerApplicationComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .build();
        component.httpErrorProcessProxy().setListener(new HttpErrorProcessProxyImpl());
        component.applicationActionProxy().setListener(new ApplicationActionProxyImpl(this));
        EventBus.register(new ApplicationEventImpl());
        super.onCreate();
    }

    public ApplicationComponent getComponent() {
        return component;
    }
}
