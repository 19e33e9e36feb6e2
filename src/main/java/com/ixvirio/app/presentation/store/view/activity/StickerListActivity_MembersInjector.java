/*
 * Supplies the sticker list screen with its presenter. Each injectMembers call takes one
 * StickerListPresenter from the stored Provider and assigns it directly to the activity's
 * mPresenter field.
 */
package com.ixvirio.app.presentation.store.view.activity;

import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerListActivity_MembersInjector implements MembersInjector<StickerListActivity> {
  /**
   * Queried once per injection, so sharing between activities depends on the provider's scope.
   */
  private final Provider<StickerListPresenter> mPresenterProvider;

  public StickerListActivity_MembersInjector(Provider<StickerListPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StickerListActivity> create(
      Provider<StickerListPresenter> mPresenterProvider) {
    return new StickerListActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StickerListActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(StickerListActivity instance,
      StickerListPresenter mPresenter) {
    // Direct field write, so mPresenter must remain non-private and visible within this package.
    instance.mPresenter = mPresenter;
  }
}
