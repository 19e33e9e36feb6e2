/*
 * Builds the object graph for the diary detail screen and injects it into a DiaryDetailActivity. A
 * Builder takes a DiaryActivityModule, which defaults to a new one, and a required
 * ApplicationComponent, and then the constructor wires every provider once in initialize. App-wide
 * services such as the context, settings, HTTP helpers, Gson, executors, image repository and
 * batch upload API are read on demand from the ApplicationComponent through small adapter
 * providers. Diary and album objects come from factories, most of them wrapped in DoubleCheck so
 * each is built once per component. inject and the accessor methods hand out those same cached
 * instances.
 */
package com.ixvirio.app.diary.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.entity.mapper.AlbumEntityDataMapper;
import com.ixvirio.app.data.entity.mapper.AlbumEntityDataMapper_Factory;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor_Factory;
import com.ixvirio.app.data.net.apps.AlbumApi;
import com.ixvirio.app.data.net.apps.AlbumApi_Factory;
import com.ixvirio.app.data.net.diary.DiaryApi_Factory;
import com.ixvirio.app.data.net.diary.DiaryNewApi_Factory;
import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.DiaryDataRepository_Factory;
import com.ixvirio.app.data.repository.PhotoAlbumDataRepository;
import com.ixvirio.app.data.repository.PhotoAlbumDataRepository_Factory;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.data.repository.datasource.diary.DiaryDataFactory;
import com.ixvirio.app.data.repository.datasource.diary.DiaryDataFactory_Factory;
import com.ixvirio.app.data.repository.datasource.photoalbum.PhotoAlbumDataStoreFactory;
import com.ixvirio.app.data.repository.datasource.photoalbum.PhotoAlbumDataStoreFactory_Factory;
import com.ixvirio.app.diary.controller.DiaryDetailActivity;
import com.ixvirio.app.diary.controller.DiaryDetailActivity_MembersInjector;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvideAlbumUploadUseCaseFactory;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvideDiaryAddUseCaseFactory;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvideDiaryDeleteUseCaseFactory;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvideDiaryDetailUseCaseFactory;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvideDiaryRepositoryFactory;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvideDiaryUpdateUseCaseFactory;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvidePhotoAlbumRepositoryFactory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.album.AlbumUploadUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryAddUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryDetailUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryUpdateUseCase;
import com.ixvirio.app.domain.repository.DiaryRepository;
import com.ixvirio.app.domain.repository.ImageRepository;
import com.ixvirio.app.domain.repository.PhotoAlbumRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each field below is assigned once in initialize and never reassigned, so all injections and
 * accessor calls on one component instance share the same provider chain.
 */
public final class DaggerDiaryDetailActivityComponent implements DiaryDetailActivityComponent {
  /**
   * Adapter over the application component's context; it holds only a reference and fetches the
   * context on each get.
   */
  private ContextProvider contextProvider;

  private AppSettingsRepositoryProvider appSettingsRepositoryProvider;

  /**
   * Not wrapped in DoubleCheck, so whether repeated gets share one processor depends entirely on
   * the factory.
   */
  private XeaHttpParamsProcessor_Factory xeaHttpParamsProcessorProvider;

  private HttpErrorProcessProxyProvider httpErrorProcessProxyProvider;

  private GsonProvider gsonProvider;

  /**
   * Also not wrapped; it is passed into the cached DiaryDataFactory provider and is not exposed on
   * its own.
   */
  private DiaryApi_Factory diaryApiProvider;

  /**
   * Cached with DoubleCheck, so the first get builds the diary data factory and every later get
   * returns that same instance.
   */
  private Provider<DiaryDataFactory> diaryDataFactoryProvider;

  private DiaryDataRepository_Factory diaryDataRepositoryProvider;

  private Provider<DiaryRepository> provideDiaryRepositoryProvider;

  private ThreadExecutorProvider threadExecutorProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  private Provider<DiaryAddUseCase> provideDiaryAddUseCaseProvider;

  private Provider<DiaryDetailUseCase> provideDiaryDetailUseCaseProvider;

  private Provider<DiaryDeleteUseCase> provideDiaryDeleteUseCaseProvider;

  private Provider<DiaryUpdateUseCase> provideDiaryUpdateUseCaseProvider;

  private Provider<AlbumApi> albumApiProvider;

  private FilesBatchUploadApiProvider filesBatchUploadApiProvider;

  private Provider<AlbumEntityDataMapper> albumEntityDataMapperProvider;

  private Provider<PhotoAlbumDataStoreFactory> photoAlbumDataStoreFactoryProvider;

  private Provider<PhotoAlbumDataRepository> photoAlbumDataRepositoryProvider;

  private Provider<PhotoAlbumRepository> providePhotoAlbumRepositoryProvider;

  private ImageRepositoryProvider imageRepositoryProvider;

  private Provider<AlbumUploadUseCase> provideAlbumUploadUseCaseProvider;

  /**
   * Kept for the methods that call the application component directly: appSettingsRepository,
   * userConfigRepository and the Gson injection.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Reached only through Builder.build, which has already defaulted the module and rejected a
   * missing application component.
   */
  private DaggerDiaryDetailActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each factory receives the provider objects that exist when it is created. For
   * example, diaryApiProvider needs contextProvider, xeaHttpParamsProcessorProvider,
   * httpErrorProcessProxyProvider, gsonProvider and appSettingsRepositoryProvider to be assigned
   * above it. Moving a line earlier would pass a null field into the factory.
   */
  private void initialize(final Builder builder) {
    // The adapters only store the application component here; nothing is fetched from it until the
    // first get.
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.appSettingsRepositoryProvider =
        new AppSettingsRepositoryProvider(builder.applicationComponent);
    // The HTTP params processor is built from the settings repository adapter and is shared by
    // both DiaryApi and AlbumApi below.
    this.xeaHttpParamsProcessorProvider =
        XeaHttpParamsProcessor_Factory.create(appSettingsRepositoryProvider);
    this.httpErrorProcessProxyProvider =
        new HttpErrorProcessProxyProvider(builder.applicationComponent);
    this.gsonProvider = new GsonProvider(builder.applicationComponent);
    this.diaryApiProvider =
        DiaryApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    // The diary data factory combines the shared HTTP helpers with the legacy DiaryApi and a
    // DiaryNewApi from a factory that takes no inputs.
    this.diaryDataFactoryProvider =
        DoubleCheck.provider(
            DiaryDataFactory_Factory.create(
                contextProvider,
                xeaHttpParamsProcessorProvider,
                httpErrorProcessProxyProvider,
                diaryApiProvider,
                DiaryNewApi_Factory.create()));
    // This repository factory is not cached itself, but its only consumer, the module's
    // provideDiaryRepository, is cached right after.
    this.diaryDataRepositoryProvider = DiaryDataRepository_Factory.create(diaryDataFactoryProvider);
    // builder.diaryActivityModule is non-null here because build either kept the supplied module
    // or created a default one.
    this.provideDiaryRepositoryProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvideDiaryRepositoryFactory.create(
                builder.diaryActivityModule, diaryDataRepositoryProvider));
    // The executor pair comes from the application component and is handed to all five use cases
    // below.
    this.threadExecutorProvider = new ThreadExecutorProvider(builder.applicationComponent);
    this.postExecutionThreadProvider =
        new PostExecutionThreadProvider(builder.applicationComponent);
    // The add, detail, delete and update use cases are each cached and share the single cached
    // DiaryRepository, so all four work against the same repository instance.
    this.provideDiaryAddUseCaseProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvideDiaryAddUseCaseFactory.create(
                builder.diaryActivityModule,
                provideDiaryRepositoryProvider,
                threadExecutorProvider,
                postExecutionThreadProvider));
    this.provideDiaryDetailUseCaseProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvideDiaryDetailUseCaseFactory.create(
                builder.diaryActivityModule,
                provideDiaryRepositoryProvider,
                threadExecutorProvider,
                postExecutionThreadProvider));
    this.provideDiaryDeleteUseCaseProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvideDiaryDeleteUseCaseFactory.create(
                builder.diaryActivityModule,
                provideDiaryRepositoryProvider,
                threadExecutorProvider,
                postExecutionThreadProvider));
    this.provideDiaryUpdateUseCaseProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvideDiaryUpdateUseCaseFactory.create(
                builder.diaryActivityModule,
                provideDiaryRepositoryProvider,
                threadExecutorProvider,
                postExecutionThreadProvider));
    // Unlike DiaryApi, AlbumApi is cached, although it takes the same five dependencies.
    this.albumApiProvider =
        DoubleCheck.provider(
            AlbumApi_Factory.create(
                contextProvider,
                xeaHttpParamsProcessorProvider,
                httpErrorProcessProxyProvider,
                gsonProvider,
                appSettingsRepositoryProvider));
    // The batch upload API comes from the application component and is used only by the photo
    // album data store factory.
    this.filesBatchUploadApiProvider =
        new FilesBatchUploadApiProvider(builder.applicationComponent);
    // Cached with no dependencies, so one mapper instance serves the photo album data store
    // factory.
    this.albumEntityDataMapperProvider =
        DoubleCheck.provider(AlbumEntityDataMapper_Factory.create());
    // Chain for the album side: AlbumApi, upload API and mapper feed PhotoAlbumDataStoreFactory.
    // That feeds PhotoAlbumDataRepository, which the module then exposes as PhotoAlbumRepository.
    // Every link is cached.
    this.photoAlbumDataStoreFactoryProvider =
        DoubleCheck.provider(
            PhotoAlbumDataStoreFactory_Factory.create(
                contextProvider,
                albumApiProvider,
                filesBatchUploadApiProvider,
                albumEntityDataMapperProvider));
    this.photoAlbumDataRepositoryProvider =
        DoubleCheck.provider(
            PhotoAlbumDataRepository_Factory.create(photoAlbumDataStoreFactoryProvider));
    this.providePhotoAlbumRepositoryProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvidePhotoAlbumRepositoryFactory.create(
                builder.diaryActivityModule, photoAlbumDataRepositoryProvider));
    // The album upload use case draws on this application-level ImageRepository, not on the photo
    // album repository chain built just above.
    this.imageRepositoryProvider = new ImageRepositoryProvider(builder.applicationComponent);
    this.provideAlbumUploadUseCaseProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvideAlbumUploadUseCaseFactory.create(
                builder.diaryActivityModule,
                imageRepositoryProvider,
                threadExecutorProvider,
                postExecutionThreadProvider));
    // Assigned last, after every provider already holds its own reference to the same component.
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(DiaryDetailActivity diaryDetailActivity) {
    injectDiaryDetailActivity(diaryDetailActivity);
  }

  @Override
  public DiaryRepository diaryRepository() {
    return provideDiaryRepositoryProvider.get();
  }

  @Override
  public DiaryDeleteUseCase diaryDeleteUseCase() {
    return provideDiaryDeleteUseCaseProvider.get();
  }

  @Override
  public DiaryUpdateUseCase diaryUpdateUseCase() {
    return provideDiaryUpdateUseCaseProvider.get();
  }

  @Override
  public DiaryAddUseCase diaryAddUseCase() {
    return provideDiaryAddUseCaseProvider.get();
  }

  @Override
  public DiaryDetailUseCase diaryDetailUseCase() {
    return provideDiaryDetailUseCaseProvider.get();
  }

  @Override
  public PhotoAlbumRepository photoAlbumRepository() {
    return providePhotoAlbumRepositoryProvider.get();
  }

  @Override
  public AlbumUploadUseCase albumUploadUseCase() {
    return provideAlbumUploadUseCaseProvider.get();
  }

  @Override
  public AppSettingsRepository appSettingsRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.appSettingsRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserConfigRepository userConfigRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.userConfigRepository(),
        "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Sets the six use-case and repository members first, then Gson. Each DoubleCheck get builds its
   * object on first use, so the first injection triggers construction of the diary and album
   * chains. Gson is read straight from the application component and null-checked the same way as
   * the adapters.
   */
  private DiaryDetailActivity injectDiaryDetailActivity(DiaryDetailActivity instance) {
    DiaryDetailActivity_MembersInjector.injectDiaryAddUseCase(
        instance, provideDiaryAddUseCaseProvider.get());
    DiaryDetailActivity_MembersInjector.injectDiaryDetailUseCase(
        instance, provideDiaryDetailUseCaseProvider.get());
    DiaryDetailActivity_MembersInjector.injectDiaryDeleteUseCase(
        instance, provideDiaryDeleteUseCaseProvider.get());
    DiaryDetailActivity_MembersInjector.injectDiaryUpdateUseCase(
        instance, provideDiaryUpdateUseCaseProvider.get());
    DiaryDetailActivity_MembersInjector.injectPhotoAlbumRepository(
        instance, providePhotoAlbumRepositoryProvider.get());
    DiaryDetailActivity_MembersInjector.injectAlbumUploadUseCase(
        instance, provideAlbumUploadUseCaseProvider.get());
    DiaryDetailActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.gson(),
            "Cannot return null from a non-@Nullable component method"));
    // Returns the same activity it received, after filling all seven members.
    return instance;
  }

  /**
   * Collects the two inputs before construction. Each setter rejects null with
   * NullPointerException and returns the builder for chaining.
   */
  public static final class Builder {
    private DiaryActivityModule diaryActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is optional and defaults to a new DiaryActivityModule. The application component
     * is mandatory; without it, build throws IllegalStateException whose message starts with
     * ApplicationComponent's canonical class name.
     */
    public DiaryDetailActivityComponent build() {
      if (diaryActivityModule == null) {
        this.diaryActivityModule = new DiaryActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiaryDetailActivityComponent(this);
    }

    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Replaces the default module, for example to give the use-case factories a configured module.
     */
    public Builder diaryActivityModule(DiaryActivityModule diaryActivityModule) {
      this.diaryActivityModule = Preconditions.checkNotNull(diaryActivityModule);
      return this;
    }

    /**
     * Must be called before build, since every adapter provider and the direct accessor calls
     * depend on this component.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Every adapter class below follows the same pattern. It stores the application component and,
   * on each get, asks it again and null-checks the result, so any caching is up to the application
   * component.
   */
  private static class AppSettingsRepositoryProvider
      implements Provider<AppSettingsRepository> {
    private final ApplicationComponent applicationComponent;

    AppSettingsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppSettingsRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.appSettingsRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Context to the diary data factory, both API factories and the photo album data
   * store factory.
   */
  private static class ContextProvider
      implements Provider<Context> {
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
   * Supplies the batch upload API only to the photo album data store factory.
   */
  private static class FilesBatchUploadApiProvider
      implements Provider<FilesBatchUploadApi> {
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
   * Supplies Gson to both API factories. The activity's Gson member is fetched separately in
   * injectDiaryDetailActivity.
   */
  private static class GsonProvider
      implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;

    GsonProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          applicationComponent.gson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the HTTP error proxy to DiaryApi, AlbumApi and the diary data factory.
   */
  private static class HttpErrorProcessProxyProvider
      implements Provider<HttpErrorProcessProxy> {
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
   * Supplies the image repository only to the album upload use case.
   */
  private static class ImageRepositoryProvider
      implements Provider<ImageRepository> {
    private final ApplicationComponent applicationComponent;

    ImageRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ImageRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.imageRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the post-execution thread to all five use cases.
   */
  private static class PostExecutionThreadProvider
      implements Provider<PostExecutionThread> {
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
   * Supplies the thread executor to all five use cases. A null from the application component
   * fails on the first use-case construction.
   */
  private static class ThreadExecutorProvider
      implements Provider<ThreadExecutor> {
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
