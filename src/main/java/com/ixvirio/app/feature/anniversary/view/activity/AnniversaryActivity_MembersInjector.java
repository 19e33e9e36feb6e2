/*
 * Fills the three injected fields of AnniversaryActivity from Dagger providers. injectMembers
 * takes one value from each provider and assigns them in order: settings repository, then
 * presenter, then Gson. The static inject methods allow any single field to be set on its own.
 * Because they write the fields directly, the class has to stay in the activity's package, where
 * the protected and package-private fields are visible.
 */
package com.ixvirio.app.feature.anniversary.view.activity;

import com.google.gson.Gson;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnniversaryActivity_MembersInjector implements MembersInjector<AnniversaryActivity> {
  private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

  private final Provider<AnniversaryListPresenter> mPresenterProvider;

  private final Provider<Gson> mGsonProvider;

  public AnniversaryActivity_MembersInjector(
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider,
      Provider<AnniversaryListPresenter> mPresenterProvider,
      Provider<Gson> mGsonProvider) {
    this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mGsonProvider = mGsonProvider;
  }

  /**
   * Static factory that simply wraps the constructor; each provider is kept and only queried
   * later, in injectMembers.
   */
  public static MembersInjector<AnniversaryActivity> create(
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider,
      Provider<AnniversaryListPresenter> mPresenterProvider,
      Provider<Gson> mGsonProvider) {
    return new AnniversaryActivity_MembersInjector(mAppSettingsRepositoryProvider, mPresenterProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(AnniversaryActivity instance) {
    // Every call asks each provider again, so whether an activity gets a shared or a fresh
    // instance depends on how the provider is scoped.
    injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMAppSettingsRepository(AnniversaryActivity instance,
      AppSettingsRepository mAppSettingsRepository) {
    instance.mAppSettingsRepository = mAppSettingsRepository;
  }

  public static void injectMPresenter(AnniversaryActivity instance,
      AnniversaryListPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  /**
   * mGson has no access modifier in the activity, so only code in this package can assign it.
   */
  public static void injectMGson(AnniversaryActivity instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
