/*
 * Binds the domain LoveTrackRepository to the data-layer LoveTrackDataRepository. The @PerActivity
 * scope makes a component reuse the first repository it gets for all later requests.
 */
package com.ixvirio.app.presentation.home.internal.di.modules;

import com.ixvirio.app.data.repository.LoveTrackDataRepository;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.LoveTrackRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The home screens' bindings: the love track repository.
 */
@Module
public class HomeActivityModule {

    @Provides
    @PerActivity
    LoveTrackRepository provideLoveTrackRepository(LoveTrackDataRepository loveTrackDataRepository) {
        return loveTrackDataRepository;
    }
}
