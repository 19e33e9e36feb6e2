/*
 * Declares a per-fragment Dagger component over three fragment modules that depends on
 * SingleHomeActivityComponent. It declares no inject or accessor methods, so it gives callers
 * nothing to request.
 */
package com.ixvirio.app.singleton.home.internal.di.components;

import com.ixvirio.app.common.internal.di.modules.FragmentModule;
import com.ixvirio.app.domain.internal.di.PerFragment;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeFragmentModule;
import com.ixvirio.app.singleton.home.internal.di.modules.SingleHomeFragmentModule;

import dagger.Component;

@PerFragment
@Component(modules = {FragmentModule.class, SingleHomeFragmentModule.class, HomeFragmentModule.class}, dependencies = SingleHomeActivityComponent.class)
public interface SingleHomeFragmentComponent {

}
