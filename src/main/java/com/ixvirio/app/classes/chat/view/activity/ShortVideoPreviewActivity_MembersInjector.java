/*
 * Fills the presenter and settings-repository fields of a ShortVideoPreviewActivity from two
 * providers held since construction. Callers build it with the constructor or with create, then
 * call injectMembers on an existing activity; the static inject methods let each field be set on
 * its own.
 */
package com.ixvirio.app.classes.chat.view.activity;

import com.ixvirio.app.classes.chat.persenter.ShortVideoPreviewPresenter;
import com.ixvirio.app.data.repository.AppSettingsRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ShortVideoPreviewActivity_MembersInjector implements MembersInjector<ShortVideoPreviewActivity> {
  private final Provider<ShortVideoPreviewPresenter> mPresenterProvider;

  private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

  public ShortVideoPreviewActivity_MembersInjector(
      Provider<ShortVideoPreviewPresenter> mPresenterProvider, 
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
  }

  public static MembersInjector<ShortVideoPreviewActivity> create(
      Provider<ShortVideoPreviewPresenter> mPresenterProvider, 
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
    return new ShortVideoPreviewActivity_MembersInjector(
        mPresenterProvider, mAppSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(ShortVideoPreviewActivity instance) {
    // The providers are asked anew on every call, so whether two activities share a presenter
    // depends on how each provider is bound, not on this class.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
  }

  public static void injectMPresenter(
      ShortVideoPreviewActivity instance, ShortVideoPreviewPresenter mPresenter) {
    // Assigns straight to the activity's field, so that field has to be visible within this
    // package.
    instance.mPresenter = mPresenter;
  }

  public static void injectMAppSettingsRepository(
      ShortVideoPreviewActivity instance, AppSettingsRepository mAppSettingsRepository) {
    instance.mAppSettingsRepository = mAppSettingsRepository;
  }
}
