/*
 * Dagger factory for the StickerDatabase binding: get() takes a StickerDatabaseImpl from its
 * provider and returns it through ChatActivityModule.provideStickerDatabase after a non-null
 * check.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.data.database.store.StickerDatabase;
import com.ixvirio.app.data.database.store.impl.StickerDatabaseImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the StickerDatabase through ChatActivityModule.provideStickerDatabase.
 */
public final class ChatActivityModule_ProvideStickerDatabaseFactory implements Factory<StickerDatabase> {
  private final ChatActivityModule module;

  private final Provider<StickerDatabaseImpl> stickerDatabaseProvider;

  public ChatActivityModule_ProvideStickerDatabaseFactory(ChatActivityModule module, Provider<StickerDatabaseImpl> stickerDatabaseProvider) {
    this.module = module;
    this.stickerDatabaseProvider = stickerDatabaseProvider;
  }

  @Override
  public StickerDatabase get() {
    return provideInstance(module, stickerDatabaseProvider);
  }

  public static StickerDatabase provideInstance(ChatActivityModule module, Provider<StickerDatabaseImpl> stickerDatabaseProvider) {
    return proxyProvideStickerDatabase(module, stickerDatabaseProvider.get());
  }

  /**
   * Only stores the module and provider; no database object is made until get() runs.
   */
  public static ChatActivityModule_ProvideStickerDatabaseFactory create(ChatActivityModule module, Provider<StickerDatabaseImpl> stickerDatabaseProvider) {
    return new ChatActivityModule_ProvideStickerDatabaseFactory(module, stickerDatabaseProvider);
  }

  /**
   * Fails with NullPointerException and the message below when the module returns null, so a null
   * database never reaches an injected screen.
   */
  public static StickerDatabase proxyProvideStickerDatabase(ChatActivityModule instance, StickerDatabaseImpl stickerDatabase) {
    return Preconditions.checkNotNull(
        instance.provideStickerDatabase(stickerDatabase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
