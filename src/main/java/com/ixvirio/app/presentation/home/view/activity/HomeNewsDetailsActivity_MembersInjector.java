/*
 * Sets the presenter field of a HomeNewsDetailsActivity from a Dagger provider. create wraps the
 * provider, and injectMembers fetches one value per call and assigns it through the static
 * injectMPresenter, which relies on package access to the field.
 */
package com.ixvirio.app.presentation.home.view.activity;

import com.ixvirio.app.presentation.home.presenter.HomeNewsDetailsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeNewsDetailsActivity_MembersInjector
    implements MembersInjector<HomeNewsDetailsActivity> {
  private final Provider<HomeNewsDetailsPresenter> mPresenterProvider;

  public HomeNewsDetailsActivity_MembersInjector(
      Provider<HomeNewsDetailsPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeNewsDetailsActivity> create(
      Provider<HomeNewsDetailsPresenter> mPresenterProvider) {
    return new HomeNewsDetailsActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeNewsDetailsActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Can also be called on its own to assign a presenter directly, without a provider.
   */
  public static void injectMPresenter(
      HomeNewsDetailsActivity instance,
      HomeNewsDetailsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
