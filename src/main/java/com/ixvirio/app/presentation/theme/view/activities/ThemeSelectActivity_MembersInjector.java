/*
 * Dagger members injector for ThemeSelectActivity. injectMembers asks the provider for a presenter
 * on each call and assigns it to the activity's protected mPresenter field, which this class can
 * reach because it is in the same package.
 */
package com.ixvirio.app.presentation.theme.view.activities;

import com.ixvirio.app.presentation.theme.presenter.ThemeSelectPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThemeSelectActivity_MembersInjector implements MembersInjector<ThemeSelectActivity> {
  private final Provider<ThemeSelectPresenter> mPresenterProvider;

  public ThemeSelectActivity_MembersInjector(Provider<ThemeSelectPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ThemeSelectActivity> create(
      Provider<ThemeSelectPresenter> mPresenterProvider) {
    return new ThemeSelectActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ThemeSelectActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(ThemeSelectActivity instance,
      ThemeSelectPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
