/*
 * Dagger factory that builds HomeNewsDetailsPresenter through its no-argument constructor. The
 * factory itself is one shared instance, while get and both static builders return a new presenter
 * on each call.
 */
package com.ixvirio.app.presentation.home.presenter;

import dagger.internal.Factory;

/**
 * Dagger factory for HomeNewsDetailsPresenter: a new presenter on every get().
 */
public final class HomeNewsDetailsPresenter_Factory implements Factory<HomeNewsDetailsPresenter> {
  /**
   * The factory has no state, so create always returns this one instance.
   */
  private static final HomeNewsDetailsPresenter_Factory INSTANCE = new HomeNewsDetailsPresenter_Factory();

  @Override
  public HomeNewsDetailsPresenter get() {
    return provideInstance();
  }

  public static HomeNewsDetailsPresenter provideInstance() {
    return new HomeNewsDetailsPresenter();
  }

  public static HomeNewsDetailsPresenter_Factory create() {
    return INSTANCE;
  }

  public static HomeNewsDetailsPresenter newHomeNewsDetailsPresenter() {
    return new HomeNewsDetailsPresenter();
  }
}
