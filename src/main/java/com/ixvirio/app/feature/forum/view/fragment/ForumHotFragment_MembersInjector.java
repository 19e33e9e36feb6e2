/*
 * A static setter that the dependency injector calls to store the given presenter in
 * ForumHotFragment's package-visible field.
 */
package com.ixvirio.app.feature.forum.view.fragment;

import com.ixvirio.app.feature.forum.presenter.impl.ForumHotPresenterImpl;

/**
 * Sets the injected fields of a ForumHotFragment.
 */
public final class ForumHotFragment_MembersInjector {

  private ForumHotFragment_MembersInjector() {
  }

  public static void injectMPresenter(ForumHotFragment instance, ForumHotPresenterImpl mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
