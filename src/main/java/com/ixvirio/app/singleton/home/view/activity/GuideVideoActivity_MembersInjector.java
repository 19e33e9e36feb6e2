/*
 * Dagger members injector that fills GuideVideoActivity's presenter field with a fresh instance
 * taken from its provider on each injectMembers call.
 */
package com.ixvirio.app.singleton.home.view.activity;

import com.ixvirio.app.singleton.home.presenter.GuideVideoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuideVideoActivity_MembersInjector implements MembersInjector<GuideVideoActivity> {
  private final Provider<GuideVideoPresenter> mPresenterProvider;

  public GuideVideoActivity_MembersInjector(Provider<GuideVideoPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GuideVideoActivity> create(
      Provider<GuideVideoPresenter> mPresenterProvider) {
    return new GuideVideoActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GuideVideoActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Writes the field directly, which works because mPresenter is protected and this class shares
   * its package.
   */
  public static void injectMPresenter(GuideVideoActivity instance, GuideVideoPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
