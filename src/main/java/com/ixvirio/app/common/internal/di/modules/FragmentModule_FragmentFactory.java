/*
 * Supplies the Fragment bound by FragmentModule: get(), provideInstance and proxyFragment each
 * lead to the module's fragment(), which is asked anew on every call, and create() wraps a module
 * for a component.
 */
package com.ixvirio.app.common.internal.di.modules;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Factory for the Fragment binding of FragmentModule.
 */
public final class FragmentModule_FragmentFactory implements Factory<Fragment> {
    private final FragmentModule module;

    public FragmentModule_FragmentFactory(FragmentModule module) {
        this.module = module;
    }

    @Override
    public Fragment get() {
        return provideInstance(module);
    }

    public static Fragment provideInstance(FragmentModule module) {
        return proxyFragment(module);
    }

    public static FragmentModule_FragmentFactory create(FragmentModule module) {
        return new FragmentModule_FragmentFactory(module);
    }

    /**
     * Throws NullPointerException with this message if the module was constructed with a null
     * fragment.
     */
    public static Fragment proxyFragment(FragmentModule instance) {
        return Preconditions.checkNotNull(instance.fragment(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
