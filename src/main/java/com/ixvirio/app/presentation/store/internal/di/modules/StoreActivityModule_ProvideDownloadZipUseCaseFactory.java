/*
 * Supplies the download-zip UseCase to the graph. get() hands the stored module and three
 * providers to provideInstance, which resolves the repository, thread executor and post-execution
 * thread. It then passes them to proxyProvideDownloadZipUseCase, which calls
 * StoreActivityModule.provideDownloadZipUseCase and rejects a null result. Nothing is cached here,
 * so each get() yields a new use case.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideDownloadZipUseCaseFactory implements Factory<UseCase> {
    /**
     * Receiver for provideDownloadZipUseCase.
     */
    private final StoreActivityModule module;

    /**
     * Providers are resolved only when get() runs, so building this factory constructs none of the
     * dependencies.
     */
    private final Provider<StoreStickerRepository> storeStickerRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public StoreActivityModule_ProvideDownloadZipUseCaseFactory(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.module = module;
        this.storeStickerRepositoryProvider = storeStickerRepositoryProvider;
        this.threadExecutorProvider = threadExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }

    @Override
    public UseCase get() {
        return provideInstance(module, storeStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    public static UseCase provideInstance(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        // The providers are called in argument order: repository, then thread executor, then
        // post-execution thread.
        return proxyProvideDownloadZipUseCase(module, storeStickerRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Static alternative to the constructor; it only stores the arguments.
     */
    public static StoreActivityModule_ProvideDownloadZipUseCaseFactory create(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new StoreActivityModule_ProvideDownloadZipUseCaseFactory(module, storeStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * A null from the module method makes checkNotNull throw NullPointerException with this
     * message, instead of injecting null.
     */
    public static UseCase proxyProvideDownloadZipUseCase(StoreActivityModule instance, StoreStickerRepository stickerRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return Preconditions.checkNotNull(instance.provideDownloadZipUseCase(stickerRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
