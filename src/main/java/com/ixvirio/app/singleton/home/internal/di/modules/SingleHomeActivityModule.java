/*
 * Dagger module in which each @Binds maps an interface to its implementation. The implementation
 * must be constructible by Dagger. @PerActivity gives one instance per activity component that
 * includes this module, so two requests within the same activity share one instance.
 */
package com.ixvirio.app.singleton.home.internal.di.modules;

import com.ixvirio.app.data.repository.BindingDataRepository;
import com.ixvirio.app.data.repository.HomeStreetDataRepository;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.BindingRepository;
import com.ixvirio.app.domain.repository.HomeStreetRepository;
import com.ixvirio.app.singleton.home.presenter.GuideVideoPresenter;
import com.ixvirio.app.singleton.home.presenter.impl.GuideVideoPresenterImpl;

import dagger.Binds;
import dagger.Module;

/**
 * The single home screens' bindings: each interface is served by its implementation, one per
 * activity.
 */
@Module
public abstract class SingleHomeActivityModule {

    @Binds
    @PerActivity
    abstract GuideVideoPresenter bindGuideVideoPresenter(GuideVideoPresenterImpl presenter);

    @Binds
    @PerActivity
    abstract BindingRepository bindBindingRepository(BindingDataRepository repository);

    @Binds
    @PerActivity
    abstract HomeStreetRepository bindHomeStreetRepository(HomeStreetDataRepository repository);
}
