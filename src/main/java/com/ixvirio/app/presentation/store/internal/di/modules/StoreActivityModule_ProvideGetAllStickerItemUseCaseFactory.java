/*
 * Supplies the UseCase that StoreActivityModule names "get_all_sticker_item". get() passes the
 * stored module and providers to provideInstance, which resolves the repository, thread executor
 * and post-execution thread. The proxy then invokes provideGetAllStickerItemUseCase and checks for
 * null. Because the module method constructs with new, every get() here returns a new use case.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideGetAllStickerItemUseCaseFactory implements Factory<UseCase> {
    /**
     * Module instance on which provideGetAllStickerItemUseCase is invoked.
     */
    private final StoreActivityModule module;

    /**
     * The three providers are held unresolved; their get() runs only inside provideInstance.
     */
    private final Provider<StoreStickerRepository> storeStickerRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public StoreActivityModule_ProvideGetAllStickerItemUseCaseFactory(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
        // Resolution order follows the argument list, so the repository is obtained before either
        // executor.
        return proxyProvideGetAllStickerItemUseCase(module, storeStickerRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Builds a factory holding the same four references the constructor stores; no dependency is
     * resolved yet.
     */
    public static StoreActivityModule_ProvideGetAllStickerItemUseCaseFactory create(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new StoreActivityModule_ProvideGetAllStickerItemUseCaseFactory(module, storeStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * Public static so callers holding already-resolved dependencies can skip the providers. A
     * null result throws NullPointerException with this message.
     */
    public static UseCase proxyProvideGetAllStickerItemUseCase(StoreActivityModule instance, StoreStickerRepository stickerRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return Preconditions.checkNotNull(instance.provideGetAllStickerItemUseCase(stickerRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
