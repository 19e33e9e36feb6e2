/*
 * Gives Dagger new TestEntityDataBaseImpl objects. get() passes through provideInstance, which
 * pulls a DatabaseFactory from the provider each time; the static newTestEntityDataBaseImpl builds
 * one from a factory already in hand.
 */
package com.ixvirio.app.data.database.test.impl;

import com.ixvirio.app.data.database.DatabaseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TestEntityDataBaseImpl: a new object on every get().
 */
public final class TestEntityDataBaseImpl_Factory implements Factory<TestEntityDataBaseImpl> {
  /**
   * The only state, kept as a provider so the lookup waits until get().
   */
  private final Provider<DatabaseFactory> databaseFactoryProvider;

  public TestEntityDataBaseImpl_Factory(Provider<DatabaseFactory> databaseFactoryProvider) {
    this.databaseFactoryProvider = databaseFactoryProvider;
  }

  @Override
  public TestEntityDataBaseImpl get() {
    return provideInstance(databaseFactoryProvider);
  }

  public static TestEntityDataBaseImpl provideInstance(Provider<DatabaseFactory> databaseFactoryProvider) {
    return new TestEntityDataBaseImpl(databaseFactoryProvider.get());
  }

  /**
   * Each call makes a new factory around the provider.
   */
  public static TestEntityDataBaseImpl_Factory create(Provider<DatabaseFactory> databaseFactoryProvider) {
    return new TestEntityDataBaseImpl_Factory(databaseFactoryProvider);
  }

  public static TestEntityDataBaseImpl newTestEntityDataBaseImpl(DatabaseFactory databaseFactory) {
    return new TestEntityDataBaseImpl(databaseFactory);
  }
}
