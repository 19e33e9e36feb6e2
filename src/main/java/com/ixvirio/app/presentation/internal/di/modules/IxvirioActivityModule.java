package com.ixvirio.app.presentation.internal.di.modules;

import dagger.Module;

/**
 * Module of the app's plain setting pages; what they inject (use cases) is built from the
 * application component's executors, so it adds no bindings of its own.
 */
@Module
public class IxvirioActivityModule {

    public IxvirioActivityModule() {
    }
}
