/*
 * Resolves PhotoAlbumRepository by taking a PhotoAlbumDataRepository from its provider and handing
 * it to DiaryActivityModule.providePhotoAlbumRepository, which returns that same object. get()
 * runs through provideInstance to proxyProvidePhotoAlbumRepository, where a null result is
 * rejected. The factory stores no result, so each get() queries the provider again.
 */
package com.ixvirio.app.diary.di.modules;

import com.ixvirio.app.data.repository.PhotoAlbumDataRepository;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DiaryActivityModule_ProvidePhotoAlbumRepositoryFactory implements Factory<PhotoAlbumRepository> {
    private final DiaryActivityModule module;

    private final Provider<PhotoAlbumDataRepository> dataRepositoryProvider;

    /**
     * Keeps the module and provider as passed, without null checks; a null fails only when get()
     * uses it.
     */
    public DiaryActivityModule_ProvidePhotoAlbumRepositoryFactory(DiaryActivityModule module, Provider<PhotoAlbumDataRepository> dataRepositoryProvider) {
        this.module = module;
        this.dataRepositoryProvider = dataRepositoryProvider;
    }

    @Override
    public PhotoAlbumRepository get() {
        return provideInstance(module, dataRepositoryProvider);
    }

    public static PhotoAlbumRepository provideInstance(DiaryActivityModule module, Provider<PhotoAlbumDataRepository> dataRepositoryProvider) {
        // The provider is asked on every call, so whether the same repository comes back each time
        // is up to that provider.
        return proxyProvidePhotoAlbumRepository(module, dataRepositoryProvider.get());
    }

    public static DiaryActivityModule_ProvidePhotoAlbumRepositoryFactory create(DiaryActivityModule module, Provider<PhotoAlbumDataRepository> dataRepositoryProvider) {
        return new DiaryActivityModule_ProvidePhotoAlbumRepositoryFactory(module, dataRepositoryProvider);
    }

    public static PhotoAlbumRepository proxyProvidePhotoAlbumRepository(DiaryActivityModule instance, PhotoAlbumDataRepository dataRepository) {
        // Since the module returns its input unchanged, a null from the provider reaches
        // checkNotNull, which throws a NullPointerException with the quoted message.
        return Preconditions.checkNotNull(instance.providePhotoAlbumRepository(dataRepository), "Cannot return null from a non-@Nullable @Provides method");
    }
}
