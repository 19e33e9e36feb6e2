/*
 * Fills the seven dependency fields of a ChatActivity from Dagger providers. The providers are
 * stored at construction, through the constructor or create. Each injectMembers call then asks
 * every provider for one value, in a fixed order, and passes it to a static setter that assigns
 * the matching field of the activity directly. The static setters can also be called on their own
 * to set a single field. Because the fields are assigned from this class, ChatActivity must keep
 * them reachable from this package, so none of them can be private.
 */
package com.ixvirio.app.classes.chat;

import com.ixvirio.app.data.repository.EmojiWordsDataRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.face.model.mapper.FaceModelMapper;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of ChatActivity.
 */
public final class ChatActivity_MembersInjector implements MembersInjector<ChatActivity> {
  /**
   * Providers are held rather than instances, so each injectMembers call asks for a value at that
   * moment. Whether the same object comes back every time depends on how the type is bound.
   */
  private final Provider<EmojiWordsDataRepository> mEmojiWordRepositoryProvider;

  private final Provider<StickerModelMapper> mMapperProvider;

  private final Provider<FaceCollectionRepository> faceCollectionRepositoryProvider;

  private final Provider<FaceModelMapper> faceModelMapperProvider;

  private final Provider<StoreStickerRepository> mStoreStickerRepositoryProvider;

  private final Provider<PhotoAlbumRepository> mPhotoAlbumRepositoryProvider;

  private final Provider<UserConfigRepository> mUserConfigRepositoryProvider;

  /**
   * Only stores the providers and calls get on none of them, so nothing is built until
   * injectMembers runs.
   */
  public ChatActivity_MembersInjector(
      Provider<EmojiWordsDataRepository> mEmojiWordRepositoryProvider,
      Provider<StickerModelMapper> mMapperProvider,
      Provider<FaceCollectionRepository> faceCollectionRepositoryProvider,
      Provider<FaceModelMapper> faceModelMapperProvider,
      Provider<StoreStickerRepository> mStoreStickerRepositoryProvider,
      Provider<PhotoAlbumRepository> mPhotoAlbumRepositoryProvider,
      Provider<UserConfigRepository> mUserConfigRepositoryProvider) {
    this.mEmojiWordRepositoryProvider = mEmojiWordRepositoryProvider;
    this.mMapperProvider = mMapperProvider;
    this.faceCollectionRepositoryProvider = faceCollectionRepositoryProvider;
    this.faceModelMapperProvider = faceModelMapperProvider;
    this.mStoreStickerRepositoryProvider = mStoreStickerRepositoryProvider;
    this.mPhotoAlbumRepositoryProvider = mPhotoAlbumRepositoryProvider;
    this.mUserConfigRepositoryProvider = mUserConfigRepositoryProvider;
  }

  /**
   * Builds the same injector as the constructor but returns it as the MembersInjector interface.
   * The arguments are passed through in the same order.
   */
  public static MembersInjector<ChatActivity> create(
      Provider<EmojiWordsDataRepository> mEmojiWordRepositoryProvider,
      Provider<StickerModelMapper> mMapperProvider,
      Provider<FaceCollectionRepository> faceCollectionRepositoryProvider,
      Provider<FaceModelMapper> faceModelMapperProvider,
      Provider<StoreStickerRepository> mStoreStickerRepositoryProvider,
      Provider<PhotoAlbumRepository> mPhotoAlbumRepositoryProvider,
      Provider<UserConfigRepository> mUserConfigRepositoryProvider) {
    return new ChatActivity_MembersInjector(mEmojiWordRepositoryProvider, mMapperProvider,
        faceCollectionRepositoryProvider, faceModelMapperProvider, mStoreStickerRepositoryProvider,
        mPhotoAlbumRepositoryProvider, mUserConfigRepositoryProvider);
  }

  /**
   * Fields are set in declaration order. If a provider throws, the fields before it are already
   * set and the ones after it stay unset.
   */
  @Override
  public void injectMembers(ChatActivity instance) {
    injectMEmojiWordRepository(instance, mEmojiWordRepositoryProvider.get());
    injectMMapper(instance, mMapperProvider.get());
    injectFaceCollectionRepository(instance, faceCollectionRepositoryProvider.get());
    injectFaceModelMapper(instance, faceModelMapperProvider.get());
    injectMStoreStickerRepository(instance, mStoreStickerRepositoryProvider.get());
    injectMPhotoAlbumRepository(instance, mPhotoAlbumRepositoryProvider.get());
    injectMUserConfigRepository(instance, mUserConfigRepositoryProvider.get());
  }

  /**
   * A plain field assignment with no check, so a null value is stored as given.
   */
  public static void injectMEmojiWordRepository(ChatActivity instance,
      EmojiWordsDataRepository mEmojiWordRepository) {
    instance.mEmojiWordRepository = mEmojiWordRepository;
  }

  public static void injectMMapper(ChatActivity instance, StickerModelMapper mMapper) {
    instance.mMapper = mMapper;
  }

  public static void injectFaceCollectionRepository(ChatActivity instance,
      FaceCollectionRepository faceCollectionRepository) {
    instance.faceCollectionRepository = faceCollectionRepository;
  }

  public static void injectFaceModelMapper(ChatActivity instance, FaceModelMapper faceModelMapper) {
    instance.faceModelMapper = faceModelMapper;
  }

  public static void injectMStoreStickerRepository(ChatActivity instance,
      StoreStickerRepository mStoreStickerRepository) {
    instance.mStoreStickerRepository = mStoreStickerRepository;
  }

  public static void injectMPhotoAlbumRepository(ChatActivity instance,
      PhotoAlbumRepository mPhotoAlbumRepository) {
    instance.mPhotoAlbumRepository = mPhotoAlbumRepository;
  }

  public static void injectMUserConfigRepository(ChatActivity instance,
      UserConfigRepository mUserConfigRepository) {
    instance.mUserConfigRepository = mUserConfigRepository;
  }
}
