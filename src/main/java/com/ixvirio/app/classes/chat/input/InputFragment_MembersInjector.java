/*
 * Sets the presenter and user config repository fields of an InputFragment from two providers.
 * Each call to injectMembers takes a fresh value from each provider, so the scope of what is
 * shared comes from the providers. The static inject methods let the same field writes be done
 * without an instance of this class.
 */
package com.ixvirio.app.classes.chat.input;

import com.ixvirio.app.classes.chat.persenter.InputPresenter;
import com.ixvirio.app.data.repository.UserConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InputFragment_MembersInjector implements MembersInjector<InputFragment> {
  private final Provider<InputPresenter> mPresenterProvider;

  private final Provider<UserConfigRepository> mUserConfigRepositoryProvider;

  public InputFragment_MembersInjector(Provider<InputPresenter> mPresenterProvider,
      Provider<UserConfigRepository> mUserConfigRepositoryProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mUserConfigRepositoryProvider = mUserConfigRepositoryProvider;
  }

  public static MembersInjector<InputFragment> create(
      Provider<InputPresenter> mPresenterProvider,
      Provider<UserConfigRepository> mUserConfigRepositoryProvider) {
    return new InputFragment_MembersInjector(mPresenterProvider, mUserConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(InputFragment instance) {
    // The presenter is set before the repository. Each value is whatever the provider's get
    // returns at the time of the call.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMUserConfigRepository(instance, mUserConfigRepositoryProvider.get());
  }

  public static void injectMPresenter(InputFragment instance, InputPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMUserConfigRepository(InputFragment instance,
      UserConfigRepository mUserConfigRepository) {
    instance.mUserConfigRepository = mUserConfigRepository;
  }
}
