/*
 * Supplies an AnniversaryChangeBackgroundActivity with its settings repository and background
 * presenter through Dagger's MembersInjector contract. The two providers are stored at
 * construction, and each injectMembers call asks each one for a value and writes it straight into
 * the activity, repository first and presenter second.
 */
package com.ixvirio.app.feature.anniversary.view.activity;

import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryBackgroundPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnniversaryChangeBackgroundActivity_MembersInjector implements MembersInjector<AnniversaryChangeBackgroundActivity> {
  private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

  private final Provider<AnniversaryBackgroundPresenter> mPresenterProvider;

  public AnniversaryChangeBackgroundActivity_MembersInjector(
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider,
      Provider<AnniversaryBackgroundPresenter> mPresenterProvider) {
    this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Only wraps the given providers and does not call them, so no dependency is resolved until
   * injectMembers runs.
   */
  public static MembersInjector<AnniversaryChangeBackgroundActivity> create(
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider,
      Provider<AnniversaryBackgroundPresenter> mPresenterProvider) {
    return new AnniversaryChangeBackgroundActivity_MembersInjector(
        mAppSettingsRepositoryProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(AnniversaryChangeBackgroundActivity instance) {
    injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the activity's field directly, so that field must stay non-private and visible from
   * this package for this class to compile.
   */
  public static void injectMAppSettingsRepository(AnniversaryChangeBackgroundActivity instance, AppSettingsRepository mAppSettingsRepository) {
    instance.mAppSettingsRepository = mAppSettingsRepository;
  }

  public static void injectMPresenter(AnniversaryChangeBackgroundActivity instance, AnniversaryBackgroundPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
