package com.ixvirio.app.common.view.fragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dorrotro.common.app.BaseCompatFragment;
import com.ixvirio.app.common.internal.di.modules.FragmentModule;

/**
 * Base of the app's fragments that use Dagger: calls {@link #initializeInjector()} in onCreate.
 */
public class BaseFragment extends BaseCompatFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initializeInjector();
    }

    /**
     * Subclasses build their component here and inject themselves.
     */
    protected void initializeInjector() {
    }

    protected FragmentModule getFragmentModule() {
        return new FragmentModule(this);
    }
}
