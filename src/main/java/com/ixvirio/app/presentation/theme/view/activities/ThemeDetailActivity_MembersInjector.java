/*
 * Fills the mPresenter field of a ThemeDetailActivity from a Dagger provider. injectMembers asks
 * the provider for one presenter per call and hands it to injectMPresenter, which writes the field
 * directly. This works because the field is protected and this class is in the activity's package.
 */
package com.ixvirio.app.presentation.theme.view.activities;

import com.ixvirio.app.presentation.theme.presenter.ThemeDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeDetailActivity_MembersInjector implements MembersInjector<ThemeDetailActivity> {
  private final Provider<ThemeDetailPresenter> mPresenterProvider;

  public ThemeDetailActivity_MembersInjector(Provider<ThemeDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ThemeDetailActivity> create(
      Provider<ThemeDetailPresenter> mPresenterProvider) {
    return new ThemeDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ThemeDetailActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(
      ThemeDetailActivity instance, ThemeDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
