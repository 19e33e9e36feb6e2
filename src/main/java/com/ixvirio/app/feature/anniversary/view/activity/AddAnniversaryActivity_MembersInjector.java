/*
 * Fills AddAnniversaryActivity's injected fields: create wraps a presenter provider and a Gson
 * provider, and injectMembers asks each for a value and writes it straight into mPresenter and
 * mGson through the static setters.
 */
package com.ixvirio.app.feature.anniversary.view.activity;

import com.google.gson.Gson;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryAddPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAnniversaryActivity_MembersInjector implements MembersInjector<AddAnniversaryActivity> {
  private final Provider<AnniversaryAddPresenter> mPresenterProvider;

  private final Provider<Gson> mGsonProvider;

  public AddAnniversaryActivity_MembersInjector(
      Provider<AnniversaryAddPresenter> mPresenterProvider, Provider<Gson> mGsonProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mGsonProvider = mGsonProvider;
  }

  public static MembersInjector<AddAnniversaryActivity> create(
      Provider<AnniversaryAddPresenter> mPresenterProvider, Provider<Gson> mGsonProvider) {
    return new AddAnniversaryActivity_MembersInjector(mPresenterProvider, mGsonProvider);
  }

  @Override
  public void injectMembers(AddAnniversaryActivity instance) {
    // Presenter is set first, then Gson; each call takes fresh values from the providers.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMGson(instance, mGsonProvider.get());
  }

  /**
   * Direct field writes work because the targets are non-private and in the same package.
   */
  public static void injectMPresenter(AddAnniversaryActivity instance,
      AnniversaryAddPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMGson(AddAnniversaryActivity instance, Gson mGson) {
    instance.mGson = mGson;
  }
}
