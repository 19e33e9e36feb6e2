/*
 * Sets the activity's presenter field from a Provider, getting one presenter per injectMembers
 * call. The static create and injectMPresenter methods let a component build this injector or
 * assign a presenter it already holds; the direct assignment needs mPresenter to be non-private
 * and reachable from this package.
 */
package com.ixvirio.app.presentation.home.view.activity;

import com.ixvirio.app.presentation.home.presenter.HomeReplyPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeReplyListActivity_MembersInjector implements MembersInjector<HomeReplyListActivity> {
    private final Provider<HomeReplyPresenter> mPresenterProvider;

    public HomeReplyListActivity_MembersInjector(Provider<HomeReplyPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<HomeReplyListActivity> create(Provider<HomeReplyPresenter> mPresenterProvider) {
        return new HomeReplyListActivity_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(HomeReplyListActivity instance) {
        injectMPresenter(instance, this.mPresenterProvider.get());
    }

    public static void injectMPresenter(HomeReplyListActivity instance, HomeReplyPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}
