package com.ixvirio.app.singleton.home.presenter.impl;

import com.ixvirio.app.singleton.home.presenter.GuideVideoPresenter;

import dagger.internal.Factory;

/**
 * Dagger factory of the GuideVideoPresenter binding: each get() builds a new GuideVideoPresenterImpl.
 */
public final class GuideVideoPresenterImpl_Factory implements Factory<GuideVideoPresenter> {
  private static final GuideVideoPresenterImpl_Factory INSTANCE = new GuideVideoPresenterImpl_Factory();

  @Override
  public GuideVideoPresenter get() {
    return new GuideVideoPresenterImpl();
  }

  public static GuideVideoPresenterImpl_Factory create() {
    return INSTANCE;
  }
}
