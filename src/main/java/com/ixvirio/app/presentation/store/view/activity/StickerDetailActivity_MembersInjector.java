/*
 * Supplies the sticker detail screen with its presenter. Each injectMembers call asks the stored
 * Provider for a StickerDetailPresenter and assigns it directly to the activity's mPresenter
 * field.
 */
package com.ixvirio.app.presentation.store.view.activity;

import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerDetailActivity_MembersInjector implements MembersInjector<StickerDetailActivity> {
  /**
   * Source of presenters. It is kept for the life of this injector and queried once per
   * injectMembers call.
   */
  private final Provider<StickerDetailPresenter> mPresenterProvider;

  public StickerDetailActivity_MembersInjector(Provider<StickerDetailPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StickerDetailActivity> create(
      Provider<StickerDetailPresenter> mPresenterProvider) {
    return new StickerDetailActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StickerDetailActivity instance) {
    // Whether repeated injections share one presenter depends on the provider's scope, not on this
    // class.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(StickerDetailActivity instance,
      StickerDetailPresenter mPresenter) {
    // Writes the field directly, so mPresenter must stay non-private and visible within this
    // package.
    instance.mPresenter = mPresenter;
  }
}
