/*
 * Dagger component for the diary detail screen: with the application component's bindings and the
 * two activity modules, it fills the activity's injected members and exposes diary, album,
 * settings and user config objects by type. One component is built per activity, so bindings
 * scoped @PerActivity are shared for that activity's life.
 */
package com.ixvirio.app.diary.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.diary.controller.DiaryDetailActivity;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryAddUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDetailUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryUpdateUseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.DiaryRepository;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import dagger.Component;

/**
 * Injects the diary screen (read, write, edit, delete) and its image preview.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, DiaryActivityModule.class})
public interface DiaryDetailActivityComponent {

    // Members injection fills the activity's @Inject fields and methods, so call it before the
    // activity reads any of them.
    void inject(DiaryDetailActivity diaryDetailActivity);

    // Each accessor below returns the component's binding for that type, so code holding the
    // component can fetch the object without being injected.
    DiaryRepository diaryRepository();

    DiaryDeleteUseCase diaryDeleteUseCase();

    DiaryUpdateUseCase diaryUpdateUseCase();

    DiaryAddUseCase diaryAddUseCase();

    DiaryDetailUseCase diaryDetailUseCase();

    PhotoAlbumRepository photoAlbumRepository();

    AlbumUploadUseCase albumUploadUseCase();

    AppSettingsRepository appSettingsRepository();

    UserConfigRepository userConfigRepository();
}
