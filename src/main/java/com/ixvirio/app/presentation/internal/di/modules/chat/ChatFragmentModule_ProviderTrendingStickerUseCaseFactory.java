/*
 * Dagger factory for TrendingStickerUseCase: get() reads a StickerRepository, a ThreadExecutor and
 * a PostExecutionThread from its providers and passes them to
 * ChatFragmentModule.providerTrendingStickerUseCase, which constructs a new use case from them.
 * The @PerFragment reuse lives outside this class; each direct get() here builds a fresh use case.
 */
package com.ixvirio.app.presentation.internal.di.modules.chat;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.sticker.TrendingStickerUseCase;
import com.ixvirio.app.domain.repository.StickerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the TrendingStickerUseCase through ChatFragmentModule.providerTrendingStickerUseCase.
 */
public final class ChatFragmentModule_ProviderTrendingStickerUseCaseFactory implements Factory<TrendingStickerUseCase> {
  private final ChatFragmentModule module;

  /**
   * Since StickerRepository is unscoped, this provider may hand each get() a different repository.
   */
  private final Provider<StickerRepository> stickerRepositoryProvider;

  /**
   * Read in declaration order, which is also the module method's and the use case constructor's
   * parameter order.
   */
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public ChatFragmentModule_ProviderTrendingStickerUseCaseFactory(ChatFragmentModule module, Provider<StickerRepository> stickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.module = module;
    this.stickerRepositoryProvider = stickerRepositoryProvider;
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public TrendingStickerUseCase get() {
    return provideInstance(module, stickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * Providers are read left to right; an exception from one stops the call before the later ones
   * are read.
   */
  public static TrendingStickerUseCase provideInstance(ChatFragmentModule module, Provider<StickerRepository> stickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return proxyProviderTrendingStickerUseCase(module, stickerRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
  }

  /**
   * The component supplies its own providers; the module instance given here is the one whose
   * method runs on each get().
   */
  public static ChatFragmentModule_ProviderTrendingStickerUseCaseFactory create(ChatFragmentModule module, Provider<StickerRepository> stickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new ChatFragmentModule_ProviderTrendingStickerUseCaseFactory(module, stickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
  }

  /**
   * A null result throws NullPointerException with the message below instead of reaching the
   * fragment.
   */
  public static TrendingStickerUseCase proxyProviderTrendingStickerUseCase(ChatFragmentModule instance, StickerRepository stickerRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
    return Preconditions.checkNotNull(
        instance.providerTrendingStickerUseCase(stickerRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
