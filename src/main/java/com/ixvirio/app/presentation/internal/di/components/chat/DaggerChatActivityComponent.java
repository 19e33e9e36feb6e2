/*
 * Assembles the object graph that the chat screens use. The Builder collects modules and a parent
 * ApplicationComponent, and build() checks them before calling the constructor, whose initialize()
 * links a chain of providers without building any object yet. App-wide objects come from the
 * parent through small Provider adapters that reject null. Feature objects for the photo album,
 * stickers, face collections, downloads and the short-video preview presenter come from factories,
 * most of them cached by DoubleCheck so that one instance serves the whole component. The inject
 * methods push these objects into ChatActivity, RecordActivity and ShortVideoPreviewActivity, and
 * the accessor methods expose them to anything that depends on this component.
 */
package com.ixvirio.app.presentation.internal.di.components.chat;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.ixvirio.app.classes.chat.ChatActivity;
import com.ixvirio.app.classes.chat.ChatActivity_MembersInjector;
import com.ixvirio.app.classes.chat.persenter.ShortVideoPreviewPresenter;
import com.ixvirio.app.classes.chat.persenter.impl.ShortVideoPreviewPresenterImpl;
import com.ixvirio.app.classes.chat.persenter.impl.ShortVideoPreviewPresenterImpl_Factory;
import com.ixvirio.app.classes.chat.view.activity.RecordActivity;
import com.ixvirio.app.classes.chat.view.activity.RecordActivity_MembersInjector;
import com.ixvirio.app.classes.chat.view.activity.ShortVideoPreviewActivity;
import com.ixvirio.app.classes.chat.view.activity.ShortVideoPreviewActivity_MembersInjector;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.application.proxy.ApplicationActionProxy;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.internal.di.modules.ActivityModule_ActivityFactory;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.data.cache.ForumUserInfoCache;
import com.ixvirio.app.data.cache.HomeMainCoupleInfoCache;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.database.face.FaceCollectionDatabase;
import com.ixvirio.app.data.database.face.impl.FaceCollectionDatabaseImpl_Factory;
import com.ixvirio.app.data.database.store.StickerDatabase;
import com.ixvirio.app.data.database.store.impl.StickerDatabaseImpl_Factory;
import com.ixvirio.app.data.entity.mapper.AlbumEntityDataMapper;
import com.ixvirio.app.data.entity.mapper.AlbumEntityDataMapper_Factory;
import com.ixvirio.app.data.entity.mapper.DownloadResultDataMapper_Factory;
import com.ixvirio.app.data.entity.mapper.face.FaceCollectionEntityDataMapper;
import com.ixvirio.app.data.entity.mapper.face.FaceCollectionEntityDataMapper_Factory;
import com.ixvirio.app.data.entity.mapper.store.StickerEntityDataMapper_Factory;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor_Factory;
import com.ixvirio.app.data.net.apps.AlbumApi;
import com.ixvirio.app.data.net.apps.AlbumApi_Factory;
import com.ixvirio.app.data.net.download.FileDownloadApi_Factory;
import com.ixvirio.app.data.net.download.PrivacyDownloadApi_Factory;
import com.ixvirio.app.data.net.face.FaceCollectionApi_Factory;
import com.ixvirio.app.data.net.store.StoreApi_Factory;
import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.DownloadDataRepository;
import com.ixvirio.app.data.repository.DownloadDataRepository_Factory;
import com.ixvirio.app.data.repository.EmojiWordsDataRepository;
import com.ixvirio.app.data.repository.EmojiWordsDataRepository_Factory;
import com.ixvirio.app.data.repository.FaceCollectionDataRepository_Factory;
import com.ixvirio.app.data.repository.PhotoAlbumDataRepository;
import com.ixvirio.app.data.repository.PhotoAlbumDataRepository_Factory;
import com.ixvirio.app.data.repository.StoreStickerDataRepository_Factory;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.data.repository.datasource.download.DownloadDataFactory;
import com.ixvirio.app.data.repository.datasource.download.DownloadDataFactory_Factory;
import com.ixvirio.app.data.repository.datasource.face.FaceCollectionDataFactory;
import com.ixvirio.app.data.repository.datasource.face.FaceCollectionDataFactory_Factory;
import com.ixvirio.app.data.repository.datasource.photoalbum.PhotoAlbumDataStoreFactory;
import com.ixvirio.app.data.repository.datasource.photoalbum.PhotoAlbumDataStoreFactory_Factory;
import com.ixvirio.app.data.repository.datasource.store.StoreStickerDataFactory;
import com.ixvirio.app.data.repository.datasource.store.StoreStickerDataFactory_Factory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.DownloadRepository;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ImageRepository;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.feature.photoalbum.internal.di.modules.PhotoAlbumModules;
import com.ixvirio.app.feature.photoalbum.internal.di.modules.PhotoAlbumModules_ProvidePhotoAlbumRepositoryFactory;
import com.ixvirio.app.presentation.face.internal.di.modules.FaceCollectionModule;
import com.ixvirio.app.presentation.face.internal.di.modules.FaceCollectionModule_ProvideFaceCollectionDatabaseFactory;
import com.ixvirio.app.presentation.face.internal.di.modules.FaceCollectionModule_ProvideFaceCollectionRepositoryFactory;
import com.ixvirio.app.presentation.face.model.mapper.FaceModelMapper;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule_ProvideDownloadRepositoryFactory;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule_ProvidePrivacyDownloadUseCaseFactory;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule_ProvideShortVideoPreviewPresenterFactory;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule_ProvideStickerDatabaseFactory;
import com.ixvirio.app.presentation.internal.di.modules.chat.ChatActivityModule_ProvideStoreStickerRepositoryFactory;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Instances come only from Builder.build(), because the constructor is private, so every component
 * has a non-null ActivityModule and a non-null ApplicationComponent.
 */
public final class DaggerChatActivityComponent implements ChatActivityComponent {
  /**
   * Parent component for app-wide bindings. Set in initialize() and read directly by the
   * delegating accessors, the inject helpers and getEmojiWordsDataRepository().
   */
  private ApplicationComponent applicationComponent;

  /**
   * Wrapped in DoubleCheck, so activity() returns the same Activity on every call for the life of
   * this component.
   */
  private Provider<Activity> activityProvider;

  /**
   * Provider adapters like this one call the parent on every get() and cache nothing here. Caching
   * happens only where a DoubleCheck wraps a consumer.
   */
  private ContextProvider contextProvider;

  private AppSettingsRepositoryProvider appSettingsRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck, so each consumer that asks it is served by the factory directly,
   * not from one cached instance.
   */
  private XeaHttpParamsProcessor_Factory xeaHttpParamsProcessorProvider;

  private HttpErrorProcessProxyProvider httpErrorProcessProxyProvider;

  private GsonProvider gsonProvider;

  private Provider<AlbumApi> albumApiProvider;

  private FilesBatchUploadApiProvider filesBatchUploadApiProvider;

  private Provider<AlbumEntityDataMapper> albumEntityDataMapperProvider;

  private Provider<PhotoAlbumDataStoreFactory> photoAlbumDataStoreFactoryProvider;

  private Provider<PhotoAlbumDataRepository> photoAlbumDataRepositoryProvider;

  /**
   * Module-provided view of photoAlbumDataRepositoryProvider. This is the cached instance that
   * ChatActivity receives.
   */
  private Provider<PhotoAlbumRepository> providePhotoAlbumRepositoryProvider;

  /**
   * Unscoped, but its only consumer is storeStickerDataFactoryProvider, which is cached. In
   * practice it is therefore asked once per component, when that factory is first built.
   */
  private StoreApi_Factory storeApiProvider;

  private FileDownloadApi_Factory fileDownloadApiProvider;

  private DatabaseFactoryProvider databaseFactoryProvider;

  private StickerDatabaseImpl_Factory stickerDatabaseImplProvider;

  private Provider<StickerDatabase> provideStickerDatabaseProvider;

  private Provider<StoreStickerDataFactory> storeStickerDataFactoryProvider;

  /**
   * Unscoped. It is consumed only by provideStoreStickerRepositoryProvider, whose DoubleCheck
   * makes the module method, and so this factory, run once.
   */
  private StoreStickerDataRepository_Factory storeStickerDataRepositoryProvider;

  private Provider<StoreStickerRepository> provideStoreStickerRepositoryProvider;

  private FaceCollectionApi_Factory faceCollectionApiProvider;

  private FaceCollectionDatabaseImpl_Factory faceCollectionDatabaseImplProvider;

  private Provider<FaceCollectionDatabase> provideFaceCollectionDatabaseProvider;

  private Provider<FaceCollectionEntityDataMapper> faceCollectionEntityDataMapperProvider;

  private Provider<FaceCollectionDataFactory> faceCollectionDataFactoryProvider;

  /**
   * Unscoped like the sticker repository. Its single consumer,
   * provideFaceCollectionRepositoryProvider, caches the result.
   */
  private FaceCollectionDataRepository_Factory faceCollectionDataRepositoryProvider;

  private Provider<FaceCollectionRepository> provideFaceCollectionRepositoryProvider;

  private ThreadExecutorProvider threadExecutorProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  private PrivacyDownloadApi_Factory privacyDownloadApiProvider;

  private Provider<DownloadDataFactory> downloadDataFactoryProvider;

  private Provider<DownloadDataRepository> downloadDataRepositoryProvider;

  private Provider<DownloadRepository> provideDownloadRepositoryProvider;

  /**
   * Use case built from the download repository plus the parent's thread executor and
   * post-execution thread. It is the only input of the short-video presenter.
   */
  private Provider<UseCase> providePrivacyDownloadUseCaseProvider;

  private Provider<ShortVideoPreviewPresenterImpl> shortVideoPreviewPresenterImplProvider;

  /**
   * Final link of the presenter chain. ShortVideoPreviewActivity receives its value, so repeated
   * injections through one component share one presenter.
   */
  private Provider<ShortVideoPreviewPresenter> provideShortVideoPreviewPresenterProvider;

  /**
   * Reached only from Builder.build(), after the required pieces have been checked and the
   * optional modules defaulted.
   */
  private DaggerChatActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Entry point. Set activityModule and applicationComponent before calling build(), or it throws
   * IllegalStateException.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new repository on every call, with no caching. Each ChatActivity injection therefore
   * gets its own instance. It throws NullPointerException with the given message if the parent
   * returns a null AppSettingsRepository.
   */
  private EmojiWordsDataRepository getEmojiWordsDataRepository() {
    return EmojiWordsDataRepository_Factory.newEmojiWordsDataRepository(
        Preconditions.checkNotNull(
            applicationComponent.appSettingsRepository(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Each field is assigned after every provider it is handed to, because factories capture the
   * provider reference at create() time. Reordering these lines would hand a null to a factory and
   * fail on the first get(). No get() is called here, so nothing is constructed until an accessor
   * or inject method asks.
   */
  private void initialize(final Builder builder) {
    // build() has guaranteed that builder.activityModule is non-null, so the factory is never
    // created around a null module.
    this.activityProvider =
        DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    // Stored for the direct accessors. The adapter providers below keep their own reference to the
    // same parent.
    this.applicationComponent = builder.applicationComponent;
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.appSettingsRepositoryProvider =
        new AppSettingsRepositoryProvider(builder.applicationComponent);
    // Depends on appSettingsRepositoryProvider, which is why that adapter is assigned first, on
    // the line above.
    this.xeaHttpParamsProcessorProvider =
        XeaHttpParamsProcessor_Factory.create(appSettingsRepositoryProvider);
    this.httpErrorProcessProxyProvider =
        new HttpErrorProcessProxyProvider(builder.applicationComponent);
    this.gsonProvider = new GsonProvider(builder.applicationComponent);
    // Cached, so one AlbumApi per component. The same five inputs feed the store, file-download,
    // face-collection and privacy-download APIs below, which are not cached here.
    this.albumApiProvider =
        DoubleCheck.provider(
            AlbumApi_Factory.create(
                contextProvider,
                xeaHttpParamsProcessorProvider,
                httpErrorProcessProxyProvider,
                gsonProvider,
                appSettingsRepositoryProvider));
    this.filesBatchUploadApiProvider = new FilesBatchUploadApiProvider(builder.applicationComponent);
    // Cached, so the same mapper instance is handed to the album data store factory.
    this.albumEntityDataMapperProvider =
        DoubleCheck.provider(AlbumEntityDataMapper_Factory.create());
    // Combines the cached AlbumApi, the parent's batch-upload API and the mapper. It is the sole
    // input of the photo album data repository.
    this.photoAlbumDataStoreFactoryProvider =
        DoubleCheck.provider(
            PhotoAlbumDataStoreFactory_Factory.create(
                contextProvider, albumApiProvider, filesBatchUploadApiProvider, albumEntityDataMapperProvider));
    this.photoAlbumDataRepositoryProvider =
        DoubleCheck.provider(PhotoAlbumDataRepository_Factory.create(photoAlbumDataStoreFactoryProvider));
    // builder.photoAlbumModules is non-null here: build() creates a default PhotoAlbumModules when
    // none was supplied.
    this.providePhotoAlbumRepositoryProvider =
        DoubleCheck.provider(
            PhotoAlbumModules_ProvidePhotoAlbumRepositoryFactory.create(
                builder.photoAlbumModules, photoAlbumDataRepositoryProvider));
    // Both the store API and the file-download API reach the sticker chain only through
    // storeStickerDataFactoryProvider.
    this.storeApiProvider =
        StoreApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    this.fileDownloadApiProvider =
        FileDownloadApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    // One adapter shared by the sticker database and the face-collection database. Both ask the
    // parent's DatabaseFactory on each get().
    this.databaseFactoryProvider = new DatabaseFactoryProvider(builder.applicationComponent);
    this.stickerDatabaseImplProvider =
        StickerDatabaseImpl_Factory.create(databaseFactoryProvider);
    // Cached through the chat module, so every sticker consumer in this component sees one
    // StickerDatabase.
    this.provideStickerDatabaseProvider =
        DoubleCheck.provider(
            ChatActivityModule_ProvideStickerDatabaseFactory.create(
                builder.chatActivityModule, stickerDatabaseImplProvider));
    // StickerEntityDataMapper_Factory.create() is called again on the next statement, so this data
    // factory and the repository are given separate factory instances, not one shared mapper
    // provider.
    this.storeStickerDataFactoryProvider =
        DoubleCheck.provider(
            StoreStickerDataFactory_Factory.create(
                storeApiProvider,
                fileDownloadApiProvider,
                provideStickerDatabaseProvider,
                StickerEntityDataMapper_Factory.create()));
    this.storeStickerDataRepositoryProvider =
        StoreStickerDataRepository_Factory.create(
            storeStickerDataFactoryProvider,
            StickerEntityDataMapper_Factory.create(),
            DownloadResultDataMapper_Factory.create());
    // The DoubleCheck here is what makes storeStickerRepository() and ChatActivity injection
    // return the same sticker repository.
    this.provideStoreStickerRepositoryProvider =
        DoubleCheck.provider(
            ChatActivityModule_ProvideStoreStickerRepositoryFactory.create(
                builder.chatActivityModule, storeStickerDataRepositoryProvider));
    this.faceCollectionApiProvider =
        FaceCollectionApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    this.faceCollectionDatabaseImplProvider =
        FaceCollectionDatabaseImpl_Factory.create(databaseFactoryProvider);
    // The face module decides which FaceCollectionDatabase is exposed. The result is cached once
    // per component.
    this.provideFaceCollectionDatabaseProvider =
        DoubleCheck.provider(
            FaceCollectionModule_ProvideFaceCollectionDatabaseFactory.create(
                builder.faceCollectionModule, faceCollectionDatabaseImplProvider));
    // Cached, so the very same mapper instance reaches both the face data factory and the face
    // data repository.
    this.faceCollectionEntityDataMapperProvider =
        DoubleCheck.provider(FaceCollectionEntityDataMapper_Factory.create());
    this.faceCollectionDataFactoryProvider =
        DoubleCheck.provider(
            FaceCollectionDataFactory_Factory.create(
                faceCollectionApiProvider,
                provideFaceCollectionDatabaseProvider,
                faceCollectionEntityDataMapperProvider));
    this.faceCollectionDataRepositoryProvider =
        FaceCollectionDataRepository_Factory.create(
            faceCollectionDataFactoryProvider, faceCollectionEntityDataMapperProvider);
    this.provideFaceCollectionRepositoryProvider =
        DoubleCheck.provider(
            FaceCollectionModule_ProvideFaceCollectionRepositoryFactory.create(
                builder.faceCollectionModule, faceCollectionDataRepositoryProvider));
    // Both adapters feed only the privacy-download use case. The threadExecutor() and
    // postExecutionThread() accessors ask the parent directly instead.
    this.threadExecutorProvider = new ThreadExecutorProvider(builder.applicationComponent);
    this.postExecutionThreadProvider =
        new PostExecutionThreadProvider(builder.applicationComponent);
    this.privacyDownloadApiProvider =
        PrivacyDownloadApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    // The privacy-download API is unscoped, but this cached factory is its only consumer, so it is
    // requested once.
    this.downloadDataFactoryProvider =
        DoubleCheck.provider(DownloadDataFactory_Factory.create(privacyDownloadApiProvider));
    // A new DownloadResultDataMapper factory is created here, separate from the one passed to the
    // sticker repository.
    this.downloadDataRepositoryProvider =
        DoubleCheck.provider(
            DownloadDataRepository_Factory.create(
                downloadDataFactoryProvider, DownloadResultDataMapper_Factory.create()));
    this.provideDownloadRepositoryProvider =
        DoubleCheck.provider(
            ChatActivityModule_ProvideDownloadRepositoryFactory.create(
                builder.chatActivityModule, downloadDataRepositoryProvider));
    // Last wiring before the presenter. The thread adapters and the download repository must
    // already be assigned, which the order above ensures.
    this.providePrivacyDownloadUseCaseProvider =
        DoubleCheck.provider(
            ChatActivityModule_ProvidePrivacyDownloadUseCaseFactory.create(
                builder.chatActivityModule,
                threadExecutorProvider,
                postExecutionThreadProvider,
                provideDownloadRepositoryProvider));
    // Cached, and then wrapped again by the module provider below, which is also cached. The
    // module method therefore runs at most once.
    this.shortVideoPreviewPresenterImplProvider =
        DoubleCheck.provider(
            ShortVideoPreviewPresenterImpl_Factory.create(providePrivacyDownloadUseCaseProvider));
    this.provideShortVideoPreviewPresenterProvider =
        DoubleCheck.provider(
            ChatActivityModule_ProvideShortVideoPreviewPresenterFactory.create(
                builder.chatActivityModule, shortVideoPreviewPresenterImplProvider));
  }

  @Override
  public Activity activity() {
    // Returns the cached Activity. The first call invokes the ActivityModule factory.
    return activityProvider.get();
  }

  @Override
  public Context context() {
    // Same pattern as the accessors that follow: each call delegates to the parent, nothing is
    // cached here, and a null from the parent becomes a NullPointerException with the given
    // message.
    return Preconditions.checkNotNull(
        applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BaseApplication application() {
    return Preconditions.checkNotNull(
        applicationComponent.application(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApplicationActionProxy applicationActionProxy() {
    return Preconditions.checkNotNull(
        applicationComponent.applicationActionProxy(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocationManager locationManager() {
    // Delegates like context(). Whether repeated calls return the same LocationManager is decided
    // by the parent component.
    return Preconditions.checkNotNull(
        applicationComponent.locationManager(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserConfigRepository userConfigRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.userConfigRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ForumUserInfoCache forumUserInfoCache() {
    return Preconditions.checkNotNull(
        applicationComponent.forumUserInfoCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ForumRepository forumRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.forumRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeMainCoupleInfoCache homeMainCoupleInfoCache() {
    return Preconditions.checkNotNull(
        applicationComponent.homeMainCoupleInfoCache(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HttpErrorProcessProxy httpErrorProcessProxy() {
    return Preconditions.checkNotNull(
        applicationComponent.httpErrorProcessProxy(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DatabaseFactory databaseFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.databaseFactory(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClassicFaceFactory classicFaceFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.classicFaceFactory(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThreadExecutor threadExecutor() {
    return Preconditions.checkNotNull(
        applicationComponent.threadExecutor(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return Preconditions.checkNotNull(
        applicationComponent.postExecutionThread(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImageRepository imageRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.imageRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(ChatActivity activity) {
    // Java picks the overload by static type. A ChatActivity passed as a BaseActivity reference
    // goes to inject(BaseActivity), which does nothing.
    injectChatActivity(activity);
  }

  @Override
  public void inject(RecordActivity activity) {
    // RecordActivity receives only the app settings repository, so injecting it builds none of the
    // provider chains.
    injectRecordActivity(activity);
  }

  @Override
  public void inject(ShortVideoPreviewActivity activity) {
    // The first injection builds the whole download chain, from the privacy-download API up to the
    // presenter.
    injectShortVideoPreviewActivity(activity);
  }

  @Override
  public StoreStickerRepository storeStickerRepository() {
    // Same cached instance that injectChatActivity stores in ChatActivity.
    return provideStoreStickerRepositoryProvider.get();
  }

  @Override
  public FaceCollectionRepository faceCollectionRepository() {
    // Same cached instance that injectChatActivity hands to ChatActivity.
    return provideFaceCollectionRepositoryProvider.get();
  }

  @Override
  public Gson gson() {
    // Direct delegation. The gsonProvider adapter used by the APIs also asks the parent separately
    // on each of its get() calls.
    return Preconditions.checkNotNull(
        applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppSettingsRepository appSettingsRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.appSettingsRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * The first call through each cached provider builds its full chain. For example, the photo
   * album repository pulls in AlbumApi, the data store factory and the data repository. Fields are
   * set in this order, so if the parent's userConfigRepository() returns null, the photo album
   * repository stays set and the remaining fields are left unset when the NullPointerException is
   * thrown.
   */
  private ChatActivity injectChatActivity(ChatActivity instance) {
    ChatActivity_MembersInjector.injectMPhotoAlbumRepository(
        instance, providePhotoAlbumRepositoryProvider.get());
    ChatActivity_MembersInjector.injectMUserConfigRepository(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.userConfigRepository(),
            "Cannot return null from a non-@Nullable component method"));
    ChatActivity_MembersInjector.injectMStoreStickerRepository(
        instance, provideStoreStickerRepositoryProvider.get());
    ChatActivity_MembersInjector.injectFaceCollectionRepository(
        instance, provideFaceCollectionRepositoryProvider.get());
    // Both mappers are created new on each injection and are not shared with the sticker or face
    // provider chains.
    ChatActivity_MembersInjector.injectMMapper(instance, new StickerModelMapper());
    ChatActivity_MembersInjector.injectFaceModelMapper(instance, new FaceModelMapper());
    // Each call yields a fresh EmojiWordsDataRepository, unlike the cached repositories above.
    ChatActivity_MembersInjector.injectMEmojiWordRepository(instance, getEmojiWordsDataRepository());
    return instance;
  }

  /**
   * Only the app settings field is injected. A null from the parent throws before the method
   * returns.
   */
  private RecordActivity injectRecordActivity(RecordActivity instance) {
    RecordActivity_MembersInjector.injectMAppSettingsRepository(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.appSettingsRepository(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The presenter is injected before the settings repository. If the settings lookup throws, the
   * presenter is already set on the instance.
   */
  private ShortVideoPreviewActivity injectShortVideoPreviewActivity(
      ShortVideoPreviewActivity instance) {
    ShortVideoPreviewActivity_MembersInjector.injectMPresenter(
        instance, provideShortVideoPreviewPresenterProvider.get());
    ShortVideoPreviewActivity_MembersInjector.injectMAppSettingsRepository(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.appSettingsRepository(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Intentionally empty body. Nothing is injected into an activity reached through this overload,
   * including subclasses held as BaseActivity references.
   */
  @Override
  public void inject(BaseActivity activity) {}

  /**
   * The setters reject null at once, so a module cannot be cleared after being set. Calling a
   * setter again replaces the earlier value.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private ChatActivityModule chatActivityModule;

    private PhotoAlbumModules photoAlbumModules;

    private FaceCollectionModule faceCollectionModule;

    private Builder() {}

    /**
     * ActivityModule is checked before ApplicationComponent, so when both are missing the message
     * names ActivityModule. The three defaults are written back into the builder, so a second
     * build() reuses those same module instances.
     */
    public ChatActivityComponent build() {
      if (activityModule == null) {
        // Thrown before any defaults are applied, so a failed build() leaves the optional modules
        // unset.
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (photoAlbumModules == null) {
        this.photoAlbumModules = new PhotoAlbumModules();
      }
      if (chatActivityModule == null) {
        this.chatActivityModule = new ChatActivityModule();
      }
      if (faceCollectionModule == null) {
        this.faceCollectionModule = new FaceCollectionModule();
      }
      // Checked after defaulting, so a missing parent still leaves the default modules stored in
      // the builder.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The new component reads the builder's fields only inside initialize(). Later changes to
      // the builder do not affect a component already built.
      return new DaggerChatActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Preconditions.checkNotNull throws NullPointerException for a null argument, so the error
      // surfaces at the setter rather than in build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder chatActivityModule(ChatActivityModule chatActivityModule) {
      // Optional. If it is never set, build() supplies a new ChatActivityModule.
      this.chatActivityModule = Preconditions.checkNotNull(chatActivityModule);
      return this;
    }

    public Builder photoAlbumModules(PhotoAlbumModules photoAlbumModules) {
      // Optional. If it is never set, build() supplies a new PhotoAlbumModules.
      this.photoAlbumModules = Preconditions.checkNotNull(photoAlbumModules);
      return this;
    }

    public Builder faceCollectionModule(FaceCollectionModule faceCollectionModule) {
      // Optional. If it is never set, build() supplies a new FaceCollectionModule.
      this.faceCollectionModule = Preconditions.checkNotNull(faceCollectionModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Required. build() throws IllegalStateException if this was never called.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapter that feeds the parent's app settings repository to the HTTP params processor and to
   * all five API factories. Each get() asks the parent again.
   */
  private static class AppSettingsRepositoryProvider implements Provider<AppSettingsRepository> {
    private final ApplicationComponent applicationComponent;

    AppSettingsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppSettingsRepository get() {
      // A null from the parent throws NullPointerException with this message when the consumer
      // first asks, not when the component is built.
      return Preconditions.checkNotNull(
          applicationComponent.appSettingsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the parent's Context to every API factory and to the photo album data store factory.
   */
  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          applicationComponent.context(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Shared source for both StickerDatabaseImpl and FaceCollectionDatabaseImpl. The parent's method
   * runs on each get().
   */
  private static class DatabaseFactoryProvider implements Provider<DatabaseFactory> {
    private final ApplicationComponent applicationComponent;

    DatabaseFactoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DatabaseFactory get() {
      return Preconditions.checkNotNull(
          applicationComponent.databaseFactory(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the photo album data store factory, which is cached, so in practice it is asked
   * once per component.
   */
  private static class FilesBatchUploadApiProvider implements Provider<FilesBatchUploadApi> {
    private final ApplicationComponent applicationComponent;

    FilesBatchUploadApiProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public FilesBatchUploadApi get() {
      return Preconditions.checkNotNull(
          applicationComponent.filesBatchUploadApi(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds Gson to all five API factories. The parent is asked on each get().
   */
  private static class GsonProvider implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;

    GsonProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the error-processing proxy to all five API factories, through the same per-call
   * delegation as the other adapters.
   */
  private static class HttpErrorProcessProxyProvider implements Provider<HttpErrorProcessProxy> {
    private final ApplicationComponent applicationComponent;

    HttpErrorProcessProxyProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HttpErrorProcessProxy get() {
      return Preconditions.checkNotNull(
          applicationComponent.httpErrorProcessProxy(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the privacy-download use case, which is cached, so it is asked once per
   * component.
   */
  private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
    private final ApplicationComponent applicationComponent;

    PostExecutionThreadProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostExecutionThread get() {
      return Preconditions.checkNotNull(
          applicationComponent.postExecutionThread(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the post-execution adapter, it is consumed once, when the cached privacy-download use
   * case is first built.
   */
  private static class ThreadExecutorProvider implements Provider<ThreadExecutor> {
    private final ApplicationComponent applicationComponent;

    ThreadExecutorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ThreadExecutor get() {
      return Preconditions.checkNotNull(
          applicationComponent.threadExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
