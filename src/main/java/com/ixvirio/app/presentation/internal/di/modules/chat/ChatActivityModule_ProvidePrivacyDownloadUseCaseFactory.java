/*
 * Dagger factory for the UseCase built by ChatActivityModule.providePrivacyDownloadUseCase: get()
 * reads one thread executor, one post-execution thread and one DownloadRepository from its
 * providers and hands them to the module method, which returns a new PrivacyDownloadUseCase on
 * each call. A null from the module stops with NullPointerException.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.DownloadRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the private-file download UseCase through ChatActivityModule.providePrivacyDownloadUseCase.
 */
public final class ChatActivityModule_ProvidePrivacyDownloadUseCaseFactory implements Factory<UseCase> {
  private final ChatActivityModule module;

  /**
   * Three providers, read in declaration order on each get(); their order matches the module
   * method's parameters, not the PrivacyDownloadUseCase constructor.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<DownloadRepository> downloadRepositoryProvider;

  public ChatActivityModule_ProvidePrivacyDownloadUseCaseFactory(ChatActivityModule module, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<DownloadRepository> downloadRepositoryProvider) {
    this.module = module;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.downloadRepositoryProvider = downloadRepositoryProvider;
  }

  @Override
  public UseCase get() {
    return provideInstance(module, threadExecutorProvider, postExecutionThreadProvider, downloadRepositoryProvider);
  }

  /**
   * The providers are read left to right, so an exception from the thread executor provider stops
   * the call before the repository is asked for.
   */
  public static UseCase provideInstance(ChatActivityModule module, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<DownloadRepository> downloadRepositoryProvider) {
    return proxyProvidePrivacyDownloadUseCase(module, threadExecutorProvider.get(), postExecutionThreadProvider.get(), downloadRepositoryProvider.get());
  }

  /**
   * The component calls this with its own providers; the module instance it passes is the one
   * whose method runs on every get().
   */
  public static ChatActivityModule_ProvidePrivacyDownloadUseCaseFactory create(ChatActivityModule module, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<DownloadRepository> downloadRepositoryProvider) {
    return new ChatActivityModule_ProvidePrivacyDownloadUseCaseFactory(module, threadExecutorProvider, postExecutionThreadProvider, downloadRepositoryProvider);
  }

  /**
   * Same non-null check as the other module factories: a null return throws instead of injecting
   * null.
   */
  public static UseCase proxyProvidePrivacyDownloadUseCase(ChatActivityModule instance, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, DownloadRepository downloadRepository) {
    return Preconditions.checkNotNull(
        instance.providePrivacyDownloadUseCase(threadExecutor, postExecutionThread, downloadRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
