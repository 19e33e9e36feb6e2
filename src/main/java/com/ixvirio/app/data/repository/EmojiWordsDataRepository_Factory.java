/*
 * Dagger factory for EmojiWordsDataRepository, whose only dependency is a provider of
 * AppSettingsRepository. get() calls provideInstance, which resolves the provider and constructs a
 * new repository on every call. create() wraps a provider, and newEmojiWordsDataRepository builds
 * from an already resolved settings repository. AppSettingsRepository sits in the same package, so
 * it needs no import.
 */
package com.ixvirio.app.data.repository;



import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for EmojiWordsDataRepository.
 */
public final class EmojiWordsDataRepository_Factory implements Factory<EmojiWordsDataRepository> {
  private final Provider<AppSettingsRepository> appSettingsRepositoryProvider;

  public EmojiWordsDataRepository_Factory(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    this.appSettingsRepositoryProvider = appSettingsRepositoryProvider;
  }

  @Override
  public EmojiWordsDataRepository get() {
    return provideInstance(appSettingsRepositoryProvider);
  }

  public static EmojiWordsDataRepository provideInstance(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new EmojiWordsDataRepository(appSettingsRepositoryProvider.get());
  }

  public static EmojiWordsDataRepository_Factory create(
      Provider<AppSettingsRepository> appSettingsRepositoryProvider) {
    return new EmojiWordsDataRepository_Factory(appSettingsRepositoryProvider);
  }

  public static EmojiWordsDataRepository newEmojiWordsDataRepository(AppSettingsRepository appSettingsRepository) {
    return new EmojiWordsDataRepository(appSettingsRepository);
  }
}
