/*
 * Hands out AlbumUploadUseCase objects by delegating to
 * DiaryActivityModule.provideAlbumUploadUseCase. Control runs from get() to provideInstance, which
 * pulls one ImageRepository, ThreadExecutor and PostExecutionThread from the stored providers,
 * then to proxyProvideAlbumUploadUseCase, which calls the module and rejects a null result.
 * Nothing is cached here, so every get() repeats the whole chain.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.repository.ImageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiaryActivityModule_ProvideAlbumUploadUseCaseFactory implements Factory<AlbumUploadUseCase> {
    private final DiaryActivityModule module;

    private final Provider<ImageRepository> dataRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    /**
     * Stores the module and providers as given, with no null checks; a null one shows up as a
     * NullPointerException only when get() first dereferences it.
     */
    public DiaryActivityModule_ProvideAlbumUploadUseCaseFactory(DiaryActivityModule module, Provider<ImageRepository> dataRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.dataRepositoryProvider = dataRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public AlbumUploadUseCase get() {
        return provideInstance(module, dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static AlbumUploadUseCase provideInstance(DiaryActivityModule module, Provider<ImageRepository> dataRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The providers are asked in Java's left-to-right argument order; if the ImageRepository
        // provider throws, the two executor providers are never consulted.
        return proxyProvideAlbumUploadUseCase(module, dataRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    public static DiaryActivityModule_ProvideAlbumUploadUseCaseFactory create(DiaryActivityModule module, Provider<ImageRepository> dataRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // Does nothing beyond calling the constructor, so it has the same lack of argument checks.
        return new DiaryActivityModule_ProvideAlbumUploadUseCaseFactory(module, dataRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static AlbumUploadUseCase proxyProvideAlbumUploadUseCase(DiaryActivityModule instance, ImageRepository dataRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        // If the module method returns null, checkNotNull throws a NullPointerException carrying
        // the quoted message, so null never reaches the caller.
        return Preconditions.checkNotNull(instance.provideAlbumUploadUseCase(dataRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
