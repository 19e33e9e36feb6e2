/*
 * Builds UploadPrivacyImageUseCase for Dagger from three providers. create wraps the providers,
 * get asks each provider for its object and calls the use case constructor, and the static helpers
 * let other code build one with or without providers. Each get() makes a new use case; whether the
 * executor, thread and repository are shared depends on their providers.
 */
package com.ixvirio.app.domain.interactor;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ImageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for UploadPrivacyImageUseCase: a new use case on every get().
 */
public final class UploadPrivacyImageUseCase_Factory implements Factory<UploadPrivacyImageUseCase> {
  private final Provider<ThreadExecutor> threadExecutorProvider;

  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  private final Provider<ImageRepository> imageRepositoryProvider;

  public UploadPrivacyImageUseCase_Factory(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<ImageRepository> imageRepositoryProvider) {
    this.threadExecutorProvider = threadExecutorProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
    this.imageRepositoryProvider = imageRepositoryProvider;
  }

  @Override
  public UploadPrivacyImageUseCase get() {
    // Delegates to the static provideInstance, so the instance and static paths build the use case
    // the same way.
    return provideInstance(threadExecutorProvider, postExecutionThreadProvider, imageRepositoryProvider);
  }

  public static UploadPrivacyImageUseCase provideInstance(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<ImageRepository> imageRepositoryProvider) {
    // The argument order is executor, post-execution thread, then repository, matching the use
    // case constructor.
    return new UploadPrivacyImageUseCase(threadExecutorProvider.get(), postExecutionThreadProvider.get(), imageRepositoryProvider.get());
  }

  public static UploadPrivacyImageUseCase_Factory create(Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<ImageRepository> imageRepositoryProvider) {
    return new UploadPrivacyImageUseCase_Factory(threadExecutorProvider, postExecutionThreadProvider, imageRepositoryProvider);
  }

  /**
   * Takes ready objects instead of providers, for callers that already hold them.
   */
  public static UploadPrivacyImageUseCase newUploadPrivacyImageUseCase(ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread, ImageRepository imageRepository) {
    return new UploadPrivacyImageUseCase(threadExecutor, postExecutionThread, imageRepository);
  }
}
