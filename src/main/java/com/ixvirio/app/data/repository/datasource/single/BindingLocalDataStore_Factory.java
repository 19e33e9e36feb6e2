/*
 * Builds a new BindingLocalDataStore on each get(), using the Gson its provider hands over at that
 * moment. create() only stores the provider, so nothing is built before get() is called.
 */
package com.ixvirio.app.data.repository.datasource.single;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BindingLocalDataStore.
 */
public final class BindingLocalDataStore_Factory implements Factory<BindingLocalDataStore> {
  private final Provider<Gson> gsonProvider;

  public BindingLocalDataStore_Factory(
      Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BindingLocalDataStore get() {
    return new BindingLocalDataStore(gsonProvider.get());
  }

  public static BindingLocalDataStore_Factory create(
      Provider<Gson> gsonProvider) {
    return new BindingLocalDataStore_Factory(gsonProvider);
  }
}
