/*
 * Dagger members injector for DsjMainActivity: injectMembers takes a BindingAcceptPresenter from
 * the provider and assigns it to the activity's mPresenter field through the static
 * injectMPresenter.
 */
package com.peldavio.app.view.activity;

import com.ixvirio.app.singleton.home.presenter.BindingAcceptPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DsjMainActivity_MembersInjector implements MembersInjector<DsjMainActivity> {
  private final Provider<BindingAcceptPresenter> mPresenterProvider;

  public DsjMainActivity_MembersInjector(Provider<BindingAcceptPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<DsjMainActivity> create(
      Provider<BindingAcceptPresenter> mPresenterProvider) {
    return new DsjMainActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(DsjMainActivity instance) {
    // Calls get on every injection; whether that yields a shared or a new presenter depends on the
    // provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(DsjMainActivity instance,
      BindingAcceptPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
