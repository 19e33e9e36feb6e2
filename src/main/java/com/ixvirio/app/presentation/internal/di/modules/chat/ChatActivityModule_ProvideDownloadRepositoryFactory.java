/*
 * Dagger factory for the DownloadRepository binding: get() pulls a DownloadDataRepository from its
 * provider and passes it through ChatActivityModule.provideDownloadRepository, rejecting a null
 * result. The static methods let the component create the factory or build the value without an
 * instance.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.data.repository.DownloadDataRepository;
import com.ixvirio.app.domain.repository.DownloadRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the DownloadRepository through ChatActivityModule.provideDownloadRepository.
 */
public final class ChatActivityModule_ProvideDownloadRepositoryFactory implements Factory<DownloadRepository> {
  private final ChatActivityModule module;

  private final Provider<DownloadDataRepository> downloadDataRepositoryProvider;

  public ChatActivityModule_ProvideDownloadRepositoryFactory(ChatActivityModule module, Provider<DownloadDataRepository> downloadDataRepositoryProvider) {
    this.module = module;
    this.downloadDataRepositoryProvider = downloadDataRepositoryProvider;
  }

  @Override
  public DownloadRepository get() {
    return provideInstance(module, downloadDataRepositoryProvider);
  }

  public static DownloadRepository provideInstance(ChatActivityModule module, Provider<DownloadDataRepository> downloadDataRepositoryProvider) {
    return proxyProvideDownloadRepository(module, downloadDataRepositoryProvider.get());
  }

  public static ChatActivityModule_ProvideDownloadRepositoryFactory create(ChatActivityModule module, Provider<DownloadDataRepository> downloadDataRepositoryProvider) {
    return new ChatActivityModule_ProvideDownloadRepositoryFactory(module, downloadDataRepositoryProvider);
  }

  public static DownloadRepository proxyProvideDownloadRepository(ChatActivityModule instance, DownloadDataRepository downloadDataRepository) {
    return Preconditions.checkNotNull(
        instance.provideDownloadRepository(downloadDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
