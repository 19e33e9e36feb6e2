/*
 * Supplies HomeNewsPresenter to Dagger without any dependencies. get(), provideInstance() and
 * newHomeNewsPresenter() each call the no-argument constructor, while create() always hands out
 * the one shared factory.
 */
package com.ixvirio.app.presentation.home.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for HomeNewsPresenter: a new presenter on every get().
 */
public final class HomeNewsPresenter_Factory implements Factory<HomeNewsPresenter> {
  /**
   * The factory holds no per-call state, so a single eagerly built instance is enough.
   */
  private static final HomeNewsPresenter_Factory INSTANCE = new HomeNewsPresenter_Factory();

  @Override
  public HomeNewsPresenter get() {
    return provideInstance();
  }

  public static HomeNewsPresenter provideInstance() {
    return new HomeNewsPresenter();
  }

  public static HomeNewsPresenter_Factory create() {
    return INSTANCE;
  }

  public static HomeNewsPresenter newHomeNewsPresenter() {
    return new HomeNewsPresenter();
  }
}
