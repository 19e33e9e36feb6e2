/*
 * Sets MineStickerActivity's mPresenter field from a Provider. injectMembers takes one presenter
 * from the provider per call and assigns it through the static injectMPresenter, which can also be
 * called directly with an instance. The direct assignment needs the field to be non-private.
 */
package com.ixvirio.app.presentation.store.view.activity;

import com.ixvirio.app.presentation.store.presenter.MineStickerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MineStickerActivity_MembersInjector implements MembersInjector<MineStickerActivity> {
  private final Provider<MineStickerPresenter> mPresenterProvider;

  public MineStickerActivity_MembersInjector(Provider<MineStickerPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<MineStickerActivity> create(
      Provider<MineStickerPresenter> mPresenterProvider) {
    return new MineStickerActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MineStickerActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(MineStickerActivity instance,
      MineStickerPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
