/*
 * Writes the DiaryListUseCase into DiaryListActivity's protected field, taking a value from the
 * Provider each time injectMembers is called.
 */
package com.ixvirio.app.diary.controller;

import com.ixvirio.app.domain.interactor.diary.DiaryListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiaryListActivity_MembersInjector
    implements MembersInjector<com.ixvirio.app.diary.controller.DiaryListActivity> {
  private final Provider<DiaryListUseCase> diaryListUseCaseProvider;

  public DiaryListActivity_MembersInjector(Provider<DiaryListUseCase> diaryListUseCaseProvider) {
    this.diaryListUseCaseProvider = diaryListUseCaseProvider;
  }

  public static MembersInjector<com.ixvirio.app.diary.controller.DiaryListActivity> create(
      Provider<DiaryListUseCase> diaryListUseCaseProvider) {
    return new DiaryListActivity_MembersInjector(diaryListUseCaseProvider);
  }

  @Override
  public void injectMembers(com.ixvirio.app.diary.controller.DiaryListActivity instance) {
    // Each call asks the provider again, so whether instances are shared depends on how the
    // provider is scoped.
    injectDiaryListUseCase(instance, diaryListUseCaseProvider.get());
  }

  public static void injectDiaryListUseCase(com.ixvirio.app.diary.controller.DiaryListActivity instance,
      DiaryListUseCase diaryListUseCase) {
    // This direct field write works because the field is protected and this class is in the same
    // package as the activity.
    instance.diaryListUseCase = diaryListUseCase;
  }
}
