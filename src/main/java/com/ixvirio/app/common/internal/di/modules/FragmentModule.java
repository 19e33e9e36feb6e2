package com.ixvirio.app.common.internal.di.modules;

import androidx.fragment.app.Fragment;

import com.ixvirio.app.domain.internal.di.PerFragment;

import dagger.Module;
import dagger.Provides;

/**
 * Hands the fragment that builds a component to the objects of that component.
 */
@Module
public class FragmentModule {
    private final Fragment fragment;

    public FragmentModule(Fragment fragment) {
        this.fragment = fragment;
    }

    @Provides
    @PerFragment
    Fragment fragment() {
        return this.fragment;
    }
}
