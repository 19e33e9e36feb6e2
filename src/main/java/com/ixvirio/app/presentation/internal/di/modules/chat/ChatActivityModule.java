/*
 * Dagger module that binds the chat activity's interfaces to their implementations and builds the
 * private-file download UseCase; every binding is @PerActivity, so a ChatActivityComponent holds
 * one instance of each.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.classes.chat.persenter.ShortVideoPreviewPresenter;
import com.ixvirio.app.classes.chat.persenter.impl.ShortVideoPreviewPresenterImpl;
import com.ixvirio.app.data.database.store.StickerDatabase;
import com.ixvirio.app.data.database.store.impl.StickerDatabaseImpl;
import com.ixvirio.app.data.repository.DownloadDataRepository;
import com.ixvirio.app.data.repository.StoreStickerDataRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.download.PrivacyDownloadUseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.DownloadRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import dagger.Module;
import dagger.Provides;

/**
 * The chat screens' bindings: the downloaded sticker packs, the private-file download and the
 * short video player's presenter.
 */
@Module
public class ChatActivityModule {

    /**
     * Binds StickerDatabase to StickerDatabaseImpl by returning the argument unchanged, so Dagger
     * must be able to construct the impl.
     */
    @Provides
    @PerActivity
    StickerDatabase provideStickerDatabase(StickerDatabaseImpl stickerDatabase) {
        return stickerDatabase;
    }

    @Provides
    @PerActivity
    StoreStickerRepository provideStoreStickerRepository(StoreStickerDataRepository storeStickerDataRepository) {
        return storeStickerDataRepository;
    }

    @Provides
    @PerActivity
    DownloadRepository provideDownloadRepository(DownloadDataRepository downloadDataRepository) {
        return downloadDataRepository;
    }

    /**
     * Bound under the bare UseCase type, so a second unqualified UseCase binding in the same
     * component would clash with this one.
     */
    @Provides
    @PerActivity
    UseCase providePrivacyDownloadUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread,
                                          DownloadRepository downloadRepository) {
        // The arguments arrive as executor, post thread, repository, but the constructor takes the
        // repository first; keep this order when editing.
        return new PrivacyDownloadUseCase(downloadRepository, threadExecutor, postExecutionThread);
    }

    /**
     * Whoever asks for ShortVideoPreviewPresenter receives the ShortVideoPreviewPresenterImpl that
     * Dagger builds.
     */
    @Provides
    @PerActivity
    ShortVideoPreviewPresenter provideShortVideoPreviewPresenter(ShortVideoPreviewPresenterImpl presenter) {
        return presenter;
    }
}
