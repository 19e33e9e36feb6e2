/*
 * Fills an AnniversaryDetailActivity's repository, detail presenter and Gson fields through
 * Dagger's MembersInjector contract. The providers are stored at construction and only queried
 * when injectMembers runs, which writes the repository, then the presenter, then Gson directly
 * into the activity. The activity uses mPresenter in onCreate and mGson in getData, so injection
 * has to complete before those run.
 */
package com.ixvirio.app.feature.anniversary.view.activity;

import com.google.gson.Gson;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnniversaryDetailActivity_MembersInjector implements MembersInjector<AnniversaryDetailActivity> {
  private final Provider<AppSettingsRepository> mAppSettingsRepositoryProvider;

  private final Provider<AnniversaryDetailPresenter> mPresenterProvider;

  private final Provider<Gson> mGsonProvider;

  public AnniversaryDetailActivity_MembersInjector(
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider,
      Provider<AnniversaryDetailPresenter> mPresenterProvider,
      Provider<Gson> mGsonProvider) {
    this.mAppSettingsRepositoryProvider = mAppSettingsRepositoryProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<AnniversaryDetailActivity> create(
      Provider<AppSettingsRepository> mAppSettingsRepositoryProvider,
      Provider<AnniversaryDetailPresenter> mPresenterProvider,
      Provider<Gson> mGsonProvider) {
    return new AnniversaryDetailActivity_MembersInjector(
        mAppSettingsRepositoryProvider, mPresenterProvider, mGsonProvider);
  }

  /**
   * Each call invokes every provider's get once; whether that yields a shared or new object
   * depends on how the providers are bound, not on this class.
   */
  @Override
  public void injectMembers(AnniversaryDetailActivity instance) {
    injectMAppSettingsRepository(instance, mAppSettingsRepositoryProvider.get());
    injectMPresenter(instance, mPresenterProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  public static void injectMAppSettingsRepository(AnniversaryDetailActivity instance, AppSettingsRepository mAppSettingsRepository) {
    instance.mAppSettingsRepository = mAppSettingsRepository;
  }

  public static void injectMPresenter(AnniversaryDetailActivity instance, AnniversaryDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  /**
   * Assigns the activity's mGson field, which is declared without an access modifier, so this
   * write only compiles from the same package.
   */
  public static void injectMGson(AnniversaryDetailActivity instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
