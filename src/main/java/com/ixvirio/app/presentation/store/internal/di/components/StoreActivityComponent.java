/*
 * Dagger component for the four sticker store activities, scoped per activity. Dagger generates
 * its implementation, and each inject method fills that activity's injected members from
 * ActivityModule, StoreActivityModule and what ApplicationComponent exposes.
 */
package com.ixvirio.app.presentation.store.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ActivityComponent;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule;
import com.ixvirio.app.presentation.store.view.activity.MineStickerActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerListActivity;

import dagger.Component;

/**
 * The sticker store screens: the store, a pack's detail, its download and the user's packs.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, StoreActivityModule.class})
public interface StoreActivityComponent extends ActivityComponent {

    // An activity must be passed here before its injected fields are used; a type not listed in
    // this interface cannot be injected through this component.
    void inject(StickerListActivity stickerListActivity);

    void inject(StickerDetailActivity stickerDetailActivity);

    void inject(StickerDownloadActivity stickerDownloadActivity);

    void inject(MineStickerActivity mineStickerActivity);
}
