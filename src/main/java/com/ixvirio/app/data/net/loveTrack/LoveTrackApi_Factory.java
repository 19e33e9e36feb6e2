/*
 * Needs no providers since LoveTrackApi has a no-argument constructor; create() returns the one
 * shared factory, and provideInstance and newLoveTrackApi both construct a new LoveTrackApi.
 */
package com.ixvirio.app.data.net.loveTrack;

import dagger.internal.Factory;

/**
 * Dagger factory for LoveTrackApi: a new API object on every get().
 */
public final class LoveTrackApi_Factory implements Factory<LoveTrackApi> {
  private static final LoveTrackApi_Factory INSTANCE = new LoveTrackApi_Factory();

  @Override
  public LoveTrackApi get() {
    return provideInstance();
  }

  public static LoveTrackApi provideInstance() {
    return new LoveTrackApi();
  }

  public static LoveTrackApi_Factory create() {
    return INSTANCE;
  }

  public static LoveTrackApi newLoveTrackApi() {
    return new LoveTrackApi();
  }
}
