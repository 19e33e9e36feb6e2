/*
 * Assigns a HomeNewsActivity's three injected fields from Dagger providers. The constructor, or
 * create, stores the providers for the presenter, the dynamic-message database and the test
 * database. injectMembers then calls each provider's get once and writes the value through the
 * matching static method. Each static method sets one field, which works because the fields are
 * protected and this class is in the same package.
 */
package com.ixvirio.app.presentation.home.view.activity;

import com.ixvirio.app.data.database.news.impl.DynamicDataBaseImpl;
import com.ixvirio.app.data.database.test.impl.TestEntityDataBaseImpl;
import com.ixvirio.app.presentation.home.presenter.HomeNewsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeNewsActivity_MembersInjector implements MembersInjector<HomeNewsActivity> {
  private final Provider<HomeNewsPresenter> mPresenterProvider;

  private final Provider<DynamicDataBaseImpl> dynamicDataBaseProvider;

  private final Provider<TestEntityDataBaseImpl> testDataBaseProvider;

  /**
   * Only the providers are kept, so no value is resolved until injectMembers runs.
   */
  public HomeNewsActivity_MembersInjector(Provider<HomeNewsPresenter> mPresenterProvider,
      Provider<DynamicDataBaseImpl> dynamicDataBaseProvider,
      Provider<TestEntityDataBaseImpl> testDataBaseProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.dynamicDataBaseProvider = dynamicDataBaseProvider;
    this.testDataBaseProvider = testDataBaseProvider;
  }

  public static MembersInjector<HomeNewsActivity> create(
      Provider<HomeNewsPresenter> mPresenterProvider,
      Provider<DynamicDataBaseImpl> dynamicDataBaseProvider,
      Provider<TestEntityDataBaseImpl> testDataBaseProvider) {
    return new HomeNewsActivity_MembersInjector(
        mPresenterProvider, dynamicDataBaseProvider, testDataBaseProvider);
  }

  /**
   * Each call asks the providers for values again, so whether activities share instances depends
   * on how those providers are scoped.
   */
  @Override
  public void injectMembers(HomeNewsActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
    injectDynamicDataBase(instance, dynamicDataBaseProvider.get());
    injectTestDataBase(instance, testDataBaseProvider.get());
  }

  public static void injectMPresenter(
      HomeNewsActivity instance, HomeNewsPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectDynamicDataBase(
      HomeNewsActivity instance, DynamicDataBaseImpl dynamicDataBase) {
    instance.dynamicDataBase = dynamicDataBase;
  }

  public static void injectTestDataBase(
      HomeNewsActivity instance, TestEntityDataBaseImpl testDataBase) {
    instance.testDataBase = testDataBase;
  }
}
