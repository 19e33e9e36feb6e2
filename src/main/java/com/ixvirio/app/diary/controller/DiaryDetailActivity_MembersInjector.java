/*
 * Fills seven dependencies of DiaryDetailActivity: four diary use cases, the photo album
 * repository, the album upload use case and a Gson instance. create and the constructor keep one
 * Provider per dependency, and the injector holds no other state. injectMembers asks each Provider
 * for a value and passes it to a static inject method that writes the activity's field directly.
 * The fields must therefore be accessible from this package.
 */
package com.ixvirio.app.diary.controller;

import com.google.gson.Gson;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryAddUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDetailUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryUpdateUseCase;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DiaryDetailActivity_MembersInjector implements MembersInjector<DiaryDetailActivity> {
    private final Provider<DiaryAddUseCase> diaryAddUseCaseProvider;
    private final Provider<DiaryDetailUseCase> diaryDetailUseCaseProvider;
    private final Provider<DiaryDeleteUseCase> diaryDeleteUseCaseProvider;
    private final Provider<DiaryUpdateUseCase> diaryUpdateUseCaseProvider;
    private final Provider<PhotoAlbumRepository> photoAlbumRepositoryProvider;
    private final Provider<AlbumUploadUseCase> albumUploadUseCaseProvider;
    /**
     * Supplies the value for the activity's mGson field, which injectMGson assigns.
     */
    private final Provider<Gson> mGsonProvider;

    public DiaryDetailActivity_MembersInjector(Provider<DiaryAddUseCase> diaryAddUseCaseProvider, Provider<DiaryDetailUseCase> diaryDetailUseCaseProvider, Provider<DiaryDeleteUseCase> diaryDeleteUseCaseProvider, Provider<DiaryUpdateUseCase> diaryUpdateUseCaseProvider, Provider<PhotoAlbumRepository> photoAlbumRepositoryProvider, Provider<AlbumUploadUseCase> albumUploadUseCaseProvider, Provider<Gson> mGsonProvider) {
        this.diaryAddUseCaseProvider = diaryAddUseCaseProvider;
        this.diaryDetailUseCaseProvider = diaryDetailUseCaseProvider;
        this.diaryDeleteUseCaseProvider = diaryDeleteUseCaseProvider;
        this.diaryUpdateUseCaseProvider = diaryUpdateUseCaseProvider;
        this.photoAlbumRepositoryProvider = photoAlbumRepositoryProvider;
        this.albumUploadUseCaseProvider = albumUploadUseCaseProvider;
        this.mGsonProvider = mGsonProvider;
    }

    /**
     * Only wraps the constructor; neither one checks the Providers for null, so a missing Provider
     * shows up only when injectMembers calls get on it.
     */
    public static MembersInjector<DiaryDetailActivity> create(
            Provider<DiaryAddUseCase> diaryAddUseCaseProvider, Provider<DiaryDetailUseCase> diaryDetailUseCaseProvider, Provider<DiaryDeleteUseCase> diaryDeleteUseCaseProvider, Provider<DiaryUpdateUseCase> diaryUpdateUseCaseProvider, Provider<PhotoAlbumRepository> photoAlbumRepositoryProvider, Provider<AlbumUploadUseCase> albumUploadUseCaseProvider, Provider<Gson> mGsonProvider) {
        return new DiaryDetailActivity_MembersInjector(diaryAddUseCaseProvider, diaryDetailUseCaseProvider, diaryDeleteUseCaseProvider, diaryUpdateUseCaseProvider, photoAlbumRepositoryProvider, albumUploadUseCaseProvider, mGsonProvider);
    }

    /**
     * Each call takes one value from every Provider in the order add, detail, delete, update,
     * album repository, upload, Gson. If any get throws, the fields after it are left unset.
     */
    @Override
    public void injectMembers(DiaryDetailActivity instance) {
        injectDiaryAddUseCase(instance, diaryAddUseCaseProvider.get());
        injectDiaryDetailUseCase(instance, diaryDetailUseCaseProvider.get());
        injectDiaryDeleteUseCase(instance, diaryDeleteUseCaseProvider.get());
        injectDiaryUpdateUseCase(instance, diaryUpdateUseCaseProvider.get());
        injectPhotoAlbumRepository(instance, photoAlbumRepositoryProvider.get());
        injectAlbumUploadUseCase(instance, albumUploadUseCaseProvider.get());
        injectMGson(instance, mGsonProvider.get());
    }

    /**
     * Each static setter assigns exactly one field and does nothing else, so it can be called
     * alone to set one dependency without the other six.
     */
    public static void injectDiaryAddUseCase(DiaryDetailActivity instance, DiaryAddUseCase diaryAddUseCase) {
        instance.diaryAddUseCase = diaryAddUseCase;
    }

    public static void injectDiaryDetailUseCase(DiaryDetailActivity instance, DiaryDetailUseCase diaryDetailUseCase) {
        instance.diaryDetailUseCase = diaryDetailUseCase;
    }

    public static void injectDiaryDeleteUseCase(DiaryDetailActivity instance, DiaryDeleteUseCase diaryDeleteUseCase) {
        instance.diaryDeleteUseCase = diaryDeleteUseCase;
    }

    public static void injectDiaryUpdateUseCase(DiaryDetailActivity instance, DiaryUpdateUseCase diaryUpdateUseCase) {
        instance.diaryUpdateUseCase = diaryUpdateUseCase;
    }

    public static void injectPhotoAlbumRepository(DiaryDetailActivity instance, PhotoAlbumRepository photoAlbumRepository) {
        instance.photoAlbumRepository = photoAlbumRepository;
    }

    public static void injectAlbumUploadUseCase(DiaryDetailActivity instance, AlbumUploadUseCase albumUploadUseCase) {
        instance.albumUploadUseCase = albumUploadUseCase;
    }

    /**
     * Assigns whatever the Gson Provider returned, unchanged and unchecked, to the field named
     * mGson.
     */
    public static void injectMGson(DiaryDetailActivity instance, Gson mGson) {
        instance.mGson = mGson;
    }
}
