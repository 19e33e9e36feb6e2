package com.ixvirio.app.feature.photoalbum.internal.di.modules;

import com.ixvirio.app.data.repository.PhotoAlbumDataRepository;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The couple album's repository for the screens that save photos to it.
 */
@Module
public class PhotoAlbumModules {

    @Provides
    @PerActivity
    PhotoAlbumRepository providePhotoAlbumRepository(PhotoAlbumDataRepository photoAlbumDataRepository) {
        return photoAlbumDataRepository;
    }
}
