/*
 * Fills the two injectable fields of a TrackDetailActivity, the presenter and the app settings
 * repository, from providers given to the constructor or the static create factory. injectMembers
 * asks each provider for a value on every call, presenter first, and passes it to the matching
 * static setter. Those setters assign the activity's fields directly, so they can also be called
 * on their own with a value built elsewhere. The fields must be visible to this package for that
 * assignment to compile.
 */
package com.ixvirio.app.presentation.home.view.activity;

import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.presentation.home.presenter.TrackDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrackDetailActivity_MembersInjector implements MembersInjector<TrackDetailActivity> {
  private final Provider<TrackDetailPresenter> mPresenterProvider;

  private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

  public TrackDetailActivity_MembersInjector(Provider<TrackDetailPresenter> mPresenterProvider,
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
  }

  public static MembersInjector<TrackDetailActivity> create(
      Provider<TrackDetailPresenter> mPresenterProvider,
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider) {
    return new TrackDetailActivity_MembersInjector(mPresenterProvider, mAppSettingsRepositoryProvider);
  }

  @Override
  public void injectMembers(TrackDetailActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
  }

  public static void injectMPresenter(TrackDetailActivity instance,
      TrackDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAppSettingsRepository(TrackDetailActivity instance,
      AppSettingsRepository mAppSettingsRepository) {
    instance.mAppSettingsRepository = mAppSettingsRepository;
  }
}
