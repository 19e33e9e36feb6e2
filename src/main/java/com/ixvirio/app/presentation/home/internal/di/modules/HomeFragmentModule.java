package com.ixvirio.app.presentation.home.internal.di.modules;

import dagger.Module;

/**
 * The home fragments' bindings; they need none beyond the component's own.
 */
@Module
public class HomeFragmentModule {
}
