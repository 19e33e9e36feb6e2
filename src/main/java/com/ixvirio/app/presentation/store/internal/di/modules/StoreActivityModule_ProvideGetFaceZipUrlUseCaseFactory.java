/*
 * Supplies the UseCase qualified "get_face_zip_url". get() delegates to provideInstance, which
 * fetches the repository, thread executor and post-execution thread from their providers. The
 * proxy then calls provideGetFaceZipUrlUseCase on the module and null-checks the result. The
 * factory keeps no instance, so repeated get() calls each produce a new use case.
 */
package com.ixvirio.app.presentation.store.internal.di.modules;

import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.StoreStickerRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreActivityModule_ProvideGetFaceZipUrlUseCaseFactory implements Factory<UseCase> {
    /**
     * Receiver for provideGetFaceZipUrlUseCase.
     */
    private final StoreActivityModule module;

    /**
     * Providers are stored rather than values, so dependencies are resolved per get() and not at
     * construction.
     */
    private final Provider<StoreStickerRepository> storeStickerRepositoryProvider;

    private final Provider<ThreadExecutor> threadExecutorProvider;

    private final Provider<PostExecutionThread> postExecutionThreadProvider;

    public StoreActivityModule_ProvideGetFaceZipUrlUseCaseFactory(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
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
        // Arguments are evaluated left to right: repository, then thread executor, then
        // post-execution thread.
        return proxyProvideGetFaceZipUrlUseCase(module, storeStickerRepositoryProvider.get(), threadExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Equivalent to calling the constructor; kept static so wiring code can build the factory
     * without naming the constructor.
     */
    public static StoreActivityModule_ProvideGetFaceZipUrlUseCaseFactory create(StoreActivityModule module, Provider<StoreStickerRepository> storeStickerRepositoryProvider, Provider<ThreadExecutor> threadExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
        return new StoreActivityModule_ProvideGetFaceZipUrlUseCaseFactory(module, storeStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider);
    }

    /**
     * If the module method returns null, checkNotNull throws NullPointerException with this
     * message rather than handing null to an injection site.
     */
    public static UseCase proxyProvideGetFaceZipUrlUseCase(StoreActivityModule instance, StoreStickerRepository stickerRepository, ThreadExecutor threadExecutor, PostExecutionThread postExecutionThread) {
        return Preconditions.checkNotNull(instance.provideGetFaceZipUrlUseCase(stickerRepository, threadExecutor, postExecutionThread), "Cannot return null from a non-@Nullable @Provides method");
    }
}
