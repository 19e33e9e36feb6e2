/*
 * Sets the three use cases into DeleteDiaryListActivity's @Inject fields. The constructor, or
 * create, stores one Provider per field. injectMembers then takes a value from each Provider and
 * hands it to the matching static inject method, which assigns the field directly. That direct
 * assignment works only because the activity's fields are not private and live in this package.
 */
package com.ixvirio.app.diary.controller;

import com.ixvirio.app.domain.interactor.diary.DiaryDeleteAndUnrecoverableUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseTrashCase;
import com.ixvirio.app.domain.interactor.diary.DiaryRestoreUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeleteDiaryListActivity_MembersInjector implements MembersInjector<DeleteDiaryListActivity> {
    private final Provider<DiaryListUseTrashCase> diaryListUseCaseProvider;
    private final Provider<DiaryDeleteAndUnrecoverableUseCase> diaryDeleteAndUnrecoverableUseCaseProvider;
    private final Provider<DiaryRestoreUseCase> diaryRestoreUseCaseProvider;

    public DeleteDiaryListActivity_MembersInjector(Provider<DiaryListUseTrashCase> diaryListUseCaseProvider, Provider<DiaryDeleteAndUnrecoverableUseCase> diaryDeleteAndUnrecoverableUseCaseProvider, Provider<DiaryRestoreUseCase> diaryRestoreUseCaseProvider) {
        this.diaryListUseCaseProvider = diaryListUseCaseProvider;
        this.diaryDeleteAndUnrecoverableUseCaseProvider = diaryDeleteAndUnrecoverableUseCaseProvider;
        this.diaryRestoreUseCaseProvider = diaryRestoreUseCaseProvider;
    }

    public static MembersInjector<DeleteDiaryListActivity> create(
            Provider<DiaryListUseTrashCase> diaryListUseCaseProvider, Provider<DiaryDeleteAndUnrecoverableUseCase> diaryDeleteAndUnrecoverableUseCaseProvider, Provider<DiaryRestoreUseCase> diaryRestoreUseCaseProvider) {
        return new DeleteDiaryListActivity_MembersInjector(diaryListUseCaseProvider, diaryDeleteAndUnrecoverableUseCaseProvider, diaryRestoreUseCaseProvider);
    }

    /**
     * Every call asks each Provider again, in list, delete, restore order, so whether the activity
     * gets a shared or a new instance depends on each Provider's scope.
     */
    @Override
    public void injectMembers(DeleteDiaryListActivity instance) {
        injectDiaryListUseCase(instance, diaryListUseCaseProvider.get());
        injectDiaryDeleteAndUnrecoverableUseCase(instance, diaryDeleteAndUnrecoverableUseCaseProvider.get());
        injectDiaryRestoreUseCase(instance, diaryRestoreUseCaseProvider.get());
    }

    /**
     * Static, so a single field can be set with a known value without an injector instance; it
     * overwrites any value already in the field.
     */
    public static void injectDiaryListUseCase(DeleteDiaryListActivity instance, DiaryListUseTrashCase diaryListUseCase) {
        instance.diaryListUseCase = diaryListUseCase;
    }

    public static void injectDiaryDeleteAndUnrecoverableUseCase(DeleteDiaryListActivity instance, DiaryDeleteAndUnrecoverableUseCase diaryDeleteAndUnrecoverableUseCase) {
        instance.diaryDeleteAndUnrecoverableUseCase = diaryDeleteAndUnrecoverableUseCase;
    }

    public static void injectDiaryRestoreUseCase(DeleteDiaryListActivity instance, DiaryRestoreUseCase diaryRestoreUseCase) {
        instance.diaryRestoreUseCase = diaryRestoreUseCase;
    }
}
