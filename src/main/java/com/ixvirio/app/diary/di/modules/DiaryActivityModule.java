/*
 * Binds the diary and photo album repository interfaces to their data-layer implementations and
 * builds the diary and album-upload use cases. Each use case gets its repository together with the
 * shared ThreadExecutor and PostExecutionThread from the graph. Every binding in this module
 * carries the @PerActivity mark. The provider methods only call each other through parameters that
 * the graph resolves, never directly, so they can be resolved in any order.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.data.repository.DiaryDataRepository;
import com.ixvirio.app.data.repository.PhotoAlbumDataRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryAddUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDetailUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryUpdateUseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.DiaryRepository;
import com.ixvirio.app.domain.repository.ImageRepository;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import dagger.Module;
import dagger.Provides;

/**
 * 日记子模块
 */
@Module
public class DiaryActivityModule {

    /**
     * Takes no arguments and holds no fields, so each provider result depends only on its
     * parameters and one module instance can serve every factory built from it.
     */
    public DiaryActivityModule() {
    }

    @PerActivity
    @Provides
    DiaryRepository provideDiaryRepository(DiaryDataRepository dataRepository) {
        return dataRepository;
    }

    @PerActivity
    @Provides
    PhotoAlbumRepository providePhotoAlbumRepository(PhotoAlbumDataRepository dataRepository) {
        return dataRepository;
    }

    @PerActivity
    @Provides
    DiaryUpdateUseCase provideDiaryUpdateUseCase(DiaryRepository dataRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return new DiaryUpdateUseCase(dataRepository, threadExecutor, postExecutionThread);
    }

    @PerActivity
    @Provides
    DiaryDeleteUseCase provideDiaryDeleteUseCase(DiaryRepository dataRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return new DiaryDeleteUseCase(dataRepository, threadExecutor, postExecutionThread);
    }

    @PerActivity
    @Provides
    DiaryAddUseCase provideDiaryAddUseCase(DiaryRepository dataRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return new DiaryAddUseCase(dataRepository, threadExecutor, postExecutionThread);
    }


    @PerActivity
    @Provides
    DiaryDetailUseCase provideDiaryDetailUseCase(DiaryRepository dataRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return new DiaryDetailUseCase(dataRepository, threadExecutor, postExecutionThread);
    }

    @PerActivity
    @Provides
    DiaryListUseCase provideDiaryListUseCase(DiaryRepository dataRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return new DiaryListUseCase(dataRepository, threadExecutor, postExecutionThread);
    }

    @PerActivity
    @Provides
    AlbumUploadUseCase provideAlbumUploadUseCase(ImageRepository dataRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return new AlbumUploadUseCase(dataRepository, threadExecutor, postExecutionThread);
    }
}
