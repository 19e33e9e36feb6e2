/*
 * Builds a BindingRemoteDataStore for Dagger. create() or the constructor stores the SingleOldApi
 * provider, and each get() asks that provider for a client and wraps it in a new
 * BindingRemoteDataStore, so repeated get() calls never share an instance.
 */
package com.ixvirio.app.data.repository.datasource.single;

import com.ixvirio.app.data.net.single.SingleOldApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for BindingRemoteDataStore.
 */
public final class BindingRemoteDataStore_Factory implements Factory<BindingRemoteDataStore> {
  private final Provider<SingleOldApi> singleOldApiProvider;

  public BindingRemoteDataStore_Factory(
      Provider<SingleOldApi> singleOldApiProvider) {
    this.singleOldApiProvider = singleOldApiProvider;
  }

  @Override
  public BindingRemoteDataStore get() {
    return new BindingRemoteDataStore(singleOldApiProvider.get());
  }

  public static BindingRemoteDataStore_Factory create(
      Provider<SingleOldApi> singleOldApiProvider) {
    return new BindingRemoteDataStore_Factory(singleOldApiProvider);
  }
}
