package com.ixvirio.app.singleton.home.internal.di.modules;

import dagger.Module;

/**
 * The single home fragments add no bindings of their own.
 */
@Module
public class SingleHomeFragmentModule {
}
