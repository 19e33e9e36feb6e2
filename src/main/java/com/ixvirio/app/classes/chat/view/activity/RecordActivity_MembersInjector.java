/*
 * Dagger MembersInjector for RecordActivity. Each injectMembers call asks the provider for an
 * AppSettingsRepository and assigns it to the activity's mAppSettingsRepository field.
 */
package com.ixvirio.app.classes.chat.view.activity;

import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecordActivity_MembersInjector implements MembersInjector<RecordActivity> {
  /**
   * Supplies the repository each time injectMembers runs.
   */
  private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

  public RecordActivity_MembersInjector(
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
    this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
  }

  public static MembersInjector<RecordActivity> create(
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
    return new RecordActivity_MembersInjector(mAppSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(RecordActivity instance) {
    injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
  }

  /**
   * Static, so the field can be set without an injector instance. Because it writes the field
   * directly from this class, the activity field cannot be private.
   */
  public static void injectMAppSettingsRepository(
      RecordActivity instance, AppSettingsRepository mAppSettingsRepository) {
    instance.mAppSettingsRepository = mAppSettingsRepository;
  }
}
