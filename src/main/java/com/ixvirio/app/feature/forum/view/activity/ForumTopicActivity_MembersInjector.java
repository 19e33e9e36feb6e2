/*
 * Static setters that the dependency injector calls to store a presenter and a settings repository
 * directly into the package-visible fields of a ForumTopicActivity. The private constructor keeps
 * the class from being instantiated.
 */
package com.ixvirio.app.feature.forum.view.activity;

import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.feature.forum.presenter.impl.ForumTopicPresenterImpl;

/**
 * Sets the injected fields of a ForumTopicActivity.
 */
public final class ForumTopicActivity_MembersInjector {

  private ForumTopicActivity_MembersInjector() {
  }

  public static void injectMPresenter(ForumTopicActivity instance, ForumTopicPresenterImpl mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMAppSettingsRepository(ForumTopicActivity instance,
      AppSettingsRepository mAppSettingsRepository) {
    instance.mAppSettingsRepository = mAppSettingsRepository;
  }
}
