/*
 * Injects SettingFeedbackActivity's logApi field: create wraps a Provider<LogApi>, and each
 * injectMembers call takes one instance from it and assigns it through injectLogApi.
 */
package com.ixvirio.app.classes.settings;

import com.ixvirio.app.data.net.base.LogApi;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingFeedbackActivity_MembersInjector implements MembersInjector<SettingFeedbackActivity> {
  private final Provider<LogApi> logApiProvider;

  public SettingFeedbackActivity_MembersInjector(Provider<LogApi> logApiProvider) {
    this.logApiProvider = logApiProvider;
  }

  public static MembersInjector<SettingFeedbackActivity> create(Provider<LogApi> logApiProvider) {
    return new SettingFeedbackActivity_MembersInjector(logApiProvider);
  }

  @Override
  public void injectMembers(SettingFeedbackActivity instance) {
    injectLogApi(instance, logApiProvider.get());
  }

  /**
   * Writes the field directly, so logApi must not be private.
   */
  public static void injectLogApi(SettingFeedbackActivity instance, LogApi logApi) {
    instance.logApi = logApi;
  }
}
