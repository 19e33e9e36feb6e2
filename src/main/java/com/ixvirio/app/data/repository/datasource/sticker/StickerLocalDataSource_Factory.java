/*
 * Builds StickerLocalDataSource objects for Dagger from a Gson provider. get() goes through
 * provideInstance, which asks the provider for a Gson and constructs a new data source each time.
 * create() only stores the provider, and newStickerLocalDataSource builds one directly from a Gson
 * already in hand.
 */
package com.ixvirio.app.data.repository.datasource.sticker;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for StickerLocalDataSource.
 */
public final class StickerLocalDataSource_Factory implements Factory<StickerLocalDataSource> {
  private final Provider<Gson> gsonProvider;

  public StickerLocalDataSource_Factory(
      Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public StickerLocalDataSource get() {
    return provideInstance(gsonProvider);
  }

  public static StickerLocalDataSource provideInstance(
      Provider<Gson> gsonProvider) {
    return new StickerLocalDataSource(gsonProvider.get());
  }

  public static StickerLocalDataSource_Factory create(
      Provider<Gson> gsonProvider) {
    return new StickerLocalDataSource_Factory(gsonProvider);
  }

  public static StickerLocalDataSource newStickerLocalDataSource(Gson gson) {
    return new StickerLocalDataSource(gson);
  }
}
