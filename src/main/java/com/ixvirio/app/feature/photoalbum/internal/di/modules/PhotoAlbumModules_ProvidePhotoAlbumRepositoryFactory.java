/*
 * Builds the repository on each get(): it asks the data-repository provider for an instance, hands
 * it to the module's provide method and rejects a null result. The static helpers produce the same
 * value without a factory instance, and create wraps a module and a provider into a factory.
 */
package com.ixvirio.app.feature.photoalbum.internal.di.modules;

import com.ixvirio.app.data.repository.PhotoAlbumDataRepository;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the PhotoAlbumRepository through PhotoAlbumModules.providePhotoAlbumRepository.
 */
public final class PhotoAlbumModules_ProvidePhotoAlbumRepositoryFactory implements Factory<PhotoAlbumRepository> {
  private final PhotoAlbumModules module;

  private final Provider<PhotoAlbumDataRepository> photoAlbumDataRepositoryProvider;

  public PhotoAlbumModules_ProvidePhotoAlbumRepositoryFactory(PhotoAlbumModules module, Provider<PhotoAlbumDataRepository> photoAlbumDataRepositoryProvider) {
    this.module = module;
    this.photoAlbumDataRepositoryProvider = photoAlbumDataRepositoryProvider;
  }

  @Override
  public PhotoAlbumRepository get() {
    // Nothing is cached here; each call asks the provider again, and since the module returns the
    // data repository it is given, get() yields whatever the provider yields.
    return provideInstance(module, photoAlbumDataRepositoryProvider);
  }

  public static PhotoAlbumRepository provideInstance(PhotoAlbumModules module, Provider<PhotoAlbumDataRepository> photoAlbumDataRepositoryProvider) {
    return proxyProvidePhotoAlbumRepository(module, photoAlbumDataRepositoryProvider.get());
  }

  public static PhotoAlbumModules_ProvidePhotoAlbumRepositoryFactory create(PhotoAlbumModules module, Provider<PhotoAlbumDataRepository> photoAlbumDataRepositoryProvider) {
    return new PhotoAlbumModules_ProvidePhotoAlbumRepositoryFactory(module, photoAlbumDataRepositoryProvider);
  }

  public static PhotoAlbumRepository proxyProvidePhotoAlbumRepository(PhotoAlbumModules instance, PhotoAlbumDataRepository photoAlbumDataRepository) {
    // Throws NullPointerException with this message when the module returns null, so callers never
    // receive a null repository.
    return Preconditions.checkNotNull(
        instance.providePhotoAlbumRepository(photoAlbumDataRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
