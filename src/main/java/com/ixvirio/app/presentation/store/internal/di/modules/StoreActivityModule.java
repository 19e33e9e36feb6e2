/*
 * Binds the sticker store screens' interfaces to concrete classes for one activity-scoped
 * component. Four providers build use cases that all share the same StoreStickerRepository,
 * ThreadExecutor and PostExecutionThread. Because all four return the plain UseCase type, each
 * carries a @Named qualifier. The other providers take an implementation that Dagger has already
 * built and return it as its interface, so injection sites depend only on the interface. Every
 * binding is marked @PerActivity, so within one such component each type resolves to a single
 * cached instance.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.data.database.face.FaceCollectionDatabase;
import com.ixvirio.app.data.database.face.impl.FaceCollectionDatabaseImpl;
import com.ixvirio.app.data.database.store.StickerDatabase;
import com.ixvirio.app.data.database.store.impl.StickerDatabaseImpl;
import com.ixvirio.app.data.repository.FaceCollectionDataRepository;
import com.ixvirio.app.data.repository.StoreStickerDataRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.interactor.store.DownloadZipUseCase;
import com.ixvirio.app.domain.interactor.store.GetAllStickerItemUseCase;
import com.ixvirio.app.domain.interactor.store.GetFaceZipUrlUseCase;
import com.ixvirio.app.domain.interactor.store.GetStickerListUseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.store.presenter.MineStickerPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;
import com.ixvirio.app.presentation.store.presenter.impl.MineStickerPresenterImpl;
import com.ixvirio.app.presentation.store.presenter.impl.StickerDetailPresenterImpl;
import com.ixvirio.app.presentation.store.presenter.impl.StickerDownloadPresenterImpl;
import com.ixvirio.app.presentation.store.presenter.impl.StickerListPresenterImpl;

import dagger.Provides;

import javax.inject.Named;

/**
 * Holds no fields, so the module only acts as the receiver for its provider methods; the factories
 * for this module call those methods on the instance they are given.
 */
@dagger.Module
public class StoreActivityModule {

    @Provides
    @PerActivity
    @Named("get_sticker_list")
    UseCase provideGetStickerListUseCase(StoreStickerRepository stickerRepository, ThreadExecutor threadExecutor,
                                         PostExecutionThread postExecutionThread) {

        // The repository comes from provideStoreStickerRepository below. ThreadExecutor and
        // PostExecutionThread are not provided in this module, so the component has to obtain them
        // from another binding.
        return new GetStickerListUseCase(stickerRepository,
                threadExecutor, postExecutionThread);
    }

    /**
     * Resolved by the string "get_all_sticker_item"; a typo at the injection site yields a
     * missing-binding error when the graph is built, not at run time.
     */
    @Provides
    @PerActivity
    @Named("get_all_sticker_item")
    UseCase provideGetAllStickerItemUseCase(StoreStickerRepository stickerRepository, ThreadExecutor threadExecutor,
                                            PostExecutionThread postExecutionThread) {

        return new GetAllStickerItemUseCase(stickerRepository,
                threadExecutor, postExecutionThread);
    }

    /**
     * Same three dependencies as the other use cases; only the concrete class and the qualifier
     * string differ.
     */
    @Provides
    @PerActivity
    @Named("get_face_zip_url")
    UseCase provideGetFaceZipUrlUseCase(StoreStickerRepository stickerRepository, ThreadExecutor threadExecutor,
                                        PostExecutionThread postExecutionThread) {

        return new GetFaceZipUrlUseCase(stickerRepository,
                threadExecutor, postExecutionThread);
    }

    /**
     * The qualifier string "download_face_zip" does not match the method name, so injection sites
     * must use the string, not the method name.
     */
    @Provides
    @PerActivity
    @Named("download_face_zip")
    UseCase provideDownloadZipUseCase(StoreStickerRepository stickerRepository, ThreadExecutor threadExecutor,
                                      PostExecutionThread postExecutionThread) {

        return new DownloadZipUseCase(stickerRepository,
                threadExecutor, postExecutionThread);
    }

    /**
     * Scoped, so all four use cases created in one activity component receive the same repository
     * instance.
     */
    @Provides
    @PerActivity
    StoreStickerRepository provideStoreStickerRepository(StoreStickerDataRepository stickerRepository) {
        return stickerRepository;
    }

    /**
     * Exposes StickerDatabaseImpl as its interface, with one instance per activity component.
     */
    @Provides
    @PerActivity
    StickerDatabase provideStickerDatabase(StickerDatabaseImpl stickerDatabase) {
        return stickerDatabase;
    }

    /**
     * Same pattern as the sticker database: the implementation is passed in already built and
     * returned unchanged.
     */
    @Provides
    @PerActivity
    FaceCollectionDatabase provideFaceCollectionDatabase(FaceCollectionDatabaseImpl stickerDatabase) {
        return stickerDatabase;
    }

    /**
     * Each presenter binding hands out the implementation Dagger constructs, typed as the
     * presenter interface, so screens in the same activity share one presenter of each kind.
     */
    @Provides
    @PerActivity
    StickerListPresenter provideStickerListPresenter(StickerListPresenterImpl presenter) {

        return presenter;
    }

    @Provides
    @PerActivity
    StickerDetailPresenter provideStickerDetailPresenter(StickerDetailPresenterImpl presenter) {
        return presenter;
    }

    /**
     * Binds the face collection repository interface to FaceCollectionDataRepository, cached per
     * activity component like the sticker repository.
     */
    @Provides
    @PerActivity
    FaceCollectionRepository provideFaceCollectionRepository(FaceCollectionDataRepository faceCollectionDataRepository) {
        return faceCollectionDataRepository;
    }

    @Provides
    @PerActivity
    StickerDownloadPresenter provideStickerDownloadPresenter(StickerDownloadPresenterImpl presenter) {
        return presenter;
    }

    @Provides
    @PerActivity
    MineStickerPresenter provideMineStickerPresenter(MineStickerPresenterImpl presenter) {
        return presenter;
    }

}
