/*
 * Dagger component shared by the diary list and deleted diaries screens: one interface, built once
 * per activity, injects either activity and exposes the list use case, the diary repository, and
 * the settings and user config repositories.
 */
package com.ixvirio.app.diary.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.diary.controller.DeleteDiaryListActivity;
import com.ixvirio.app.diary.controller.DiaryListActivity;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseCase;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.DiaryRepository;

import dagger.Component;

/**
 * Injects the diary list and the deleted diaries screens.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = {ActivityModule.class, DiaryActivityModule.class})
public interface DiaryListActivityComponent {

    // Java picks the overload from the argument's static type, so each activity must pass itself
    // typed as its own class.
    void inject(DiaryListActivity activity);

    void inject(DeleteDiaryListActivity activity);

    DiaryRepository diaryRepository();

    DiaryListUseCase diaryListUseCase();

    AppSettingsRepository appSettingsRepository();

    UserConfigRepository userConfigRepository();
}
