/*
 * Dagger module that binds the two face collection interfaces to their concrete classes. Both
 * bindings are @PerActivity, so each activity component shares one instance of each.
 */
package com.ixvirio.app.presentation.face.internal.di.modules;

import com.ixvirio.app.data.database.face.FaceCollectionDatabase;
import com.ixvirio.app.data.database.face.impl.FaceCollectionDatabaseImpl;
import com.ixvirio.app.data.repository.FaceCollectionDataRepository;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The user's collected faces (stickers saved from the chat) for the screens that show them.
 */
@Module
public class FaceCollectionModule {

    /**
     * Returns its argument unchanged; the generated factory rejects a null return with a
     * NullPointerException.
     */
    @Provides
    @PerActivity
    FaceCollectionDatabase provideFaceCollectionDatabase(FaceCollectionDatabaseImpl stickerDatabase) {
        return stickerDatabase;
    }

    @Provides
    @PerActivity
    FaceCollectionRepository provideFaceCollectionRepository(FaceCollectionDataRepository faceCollectionDataRepository) {
        return faceCollectionDataRepository;
    }
}
