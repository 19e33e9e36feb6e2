/*
 * Supplies the UseCase qualified "get_sticker_list". get() passes the module and three providers
 * to provideInstance, which resolves each dependency and forwards them to the proxy. The proxy
 * calls provideGetStickerListUseCase and null-checks what it returns. No caching happens here, so
 * each get() constructs a new use case.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideGetStickerListUseCaseFactory implements Factory<UseCase> {
    /**
     * Module whose provideGetStickerListUseCase builds the use case.
     */
    private final StoreActivityModule module;

    /**
     * Dependencies stay behind providers until get(), so creating this factory has no side effects
     * on the graph.
     */
    private final Provider<StoreStickerRepository> storeStickerRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public StoreActivityModule_ProvideGetStickerListUseCaseFactory(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
        // Each provider is called exactly once per get(), in the order repository, thread
        // executor, post-execution thread.
        return proxyProvideGetStickerListUseCase(module, storeStickerRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Only stores its arguments; equivalent to the constructor.
     */
    public static StoreActivityModule_ProvideGetStickerListUseCaseFactory create(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new StoreActivityModule_ProvideGetStickerListUseCaseFactory(module, storeStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Null-checks the module's return value and throws NullPointerException with this message if
     * it is null.
     */
    public static UseCase proxyProvideGetStickerListUseCase(StoreActivityModule instance, StoreStickerRepository stickerRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return Preconditions.checkNotNull(instance.provideGetStickerListUseCase(stickerRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
