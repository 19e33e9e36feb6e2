/*
 * Supplies the sticker download screen with its presenter. Each injectMembers call takes a fresh
 * value from the stored Provider and writes it directly into the activity's mPresenter field.
 */
package com.ixvirio.app.presentation.store.view.activity;

import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StickerDownloadActivity_MembersInjector implements MembersInjector<StickerDownloadActivity> {
  /**
   * Source of StickerDownloadPresenter instances. It is queried once for every activity injected.
   */
  private final Provider<StickerDownloadPresenter> mPresenterProvider;

  public StickerDownloadActivity_MembersInjector(
      Provider<StickerDownloadPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<StickerDownloadActivity> create(
      Provider<StickerDownloadPresenter> mPresenterProvider) {
    return new StickerDownloadActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(StickerDownloadActivity instance) {
    // Whether activities share one presenter is decided by the provider's scope, not here.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(StickerDownloadActivity instance,
      StickerDownloadPresenter mPresenter) {
    // Direct field assignment, so mPresenter must stay non-private and package-visible.
    instance.mPresenter = mPresenter;
  }
}
