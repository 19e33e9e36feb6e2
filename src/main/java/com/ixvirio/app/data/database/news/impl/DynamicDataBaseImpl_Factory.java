/*
 * Supplies DynamicDataBaseImpl objects to Dagger. get() delegates to provideInstance, which asks
 * the provider for a DatabaseFactory each time and builds a new object around it; nothing is kept
 * between calls.
 */
package com.ixvirio.app.data.database.news.impl;

import com.ixvirio.app.data.database.DatabaseFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for DynamicDataBaseImpl: a new object on every get().
 */
public final class DynamicDataBaseImpl_Factory implements Factory<DynamicDataBaseImpl> {
  private final Provider<DatabaseFactory> databaseFactoryProvider;

  public DynamicDataBaseImpl_Factory(Provider<DatabaseFactory> databaseFactoryProvider) {
    this.databaseFactoryProvider = databaseFactoryProvider;
  }

  @Override
  public DynamicDataBaseImpl get() {
    return provideInstance(databaseFactoryProvider);
  }

  public static DynamicDataBaseImpl provideInstance(Provider<DatabaseFactory> databaseFactoryProvider) {
    return new DynamicDataBaseImpl(databaseFactoryProvider.get());
  }

  /**
   * Wraps the given provider in a new factory; no provider lookup happens until get().
   */
  public static DynamicDataBaseImpl_Factory create(Provider<DatabaseFactory> databaseFactoryProvider) {
    return new DynamicDataBaseImpl_Factory(databaseFactoryProvider);
  }

  /**
   * For callers that already hold a DatabaseFactory; no provider is involved.
   */
  public static DynamicDataBaseImpl newDynamicDataBaseImpl(DatabaseFactory databaseFactory) {
    return new DynamicDataBaseImpl(databaseFactory);
  }
}
