/*
 * Builds and holds the object graph for the sticker-store screens: it wires network APIs, sticker
 * and face-collection databases, data factories, repositories, use cases and presenters, then
 * hands a presenter to each of four activities through its inject methods. Shared services such as
 * the context, Gson, the thread executors and the database factory come from an
 * ApplicationComponent through small Provider adapters, while store-specific bindings come from a
 * StoreActivityModule. The Builder must receive an ActivityModule and an ApplicationComponent
 * before build(), which runs initialize() once to link all providers. Most bindings are wrapped
 * with DoubleCheck, so each component instance keeps one copy of them for its whole life.
 */
package com.ixvirio.app.presentation.store.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.gson.Gson;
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
import com.ixvirio.app.data.entity.mapper.DownloadResultDataMapper_Factory;
import com.ixvirio.app.data.entity.mapper.face.FaceCollectionEntityDataMapper;
import com.ixvirio.app.data.entity.mapper.face.FaceCollectionEntityDataMapper_Factory;
import com.ixvirio.app.data.entity.mapper.store.StickerEntityDataMapper_Factory;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor_Factory;
import com.ixvirio.app.data.net.download.FileDownloadApi_Factory;
import com.ixvirio.app.data.net.face.FaceCollectionApi_Factory;
import com.ixvirio.app.data.net.store.StoreApi_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.FaceCollectionDataRepository_Factory;
import com.ixvirio.app.data.repository.StoreStickerDataRepository_Factory;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.data.repository.datasource.face.FaceCollectionDataFactory;
import com.ixvirio.app.data.repository.datasource.face.FaceCollectionDataFactory_Factory;
import com.ixvirio.app.data.repository.datasource.store.StoreStickerDataFactory;
import com.ixvirio.app.data.repository.datasource.store.StoreStickerDataFactory_Factory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UseCase;
import com.ixvirio.app.domain.repository.FaceCollectionRepository;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ImageRepository;
import com.ixvirio.app.domain.repository.StoreStickerRepository;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideDownloadZipUseCaseFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideFaceCollectionDatabaseFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideFaceCollectionRepositoryFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideGetAllStickerItemUseCaseFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideGetFaceZipUrlUseCaseFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideGetStickerListUseCaseFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideMineStickerPresenterFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideStickerDatabaseFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideStickerDetailPresenterFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideStickerDownloadPresenterFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideStickerListPresenterFactory;
import com.ixvirio.app.presentation.store.internal.di.modules.StoreActivityModule_ProvideStoreStickerRepositoryFactory;
import com.ixvirio.app.presentation.store.model.mapper.StickerModelMapper_Factory;
import com.ixvirio.app.presentation.store.presenter.MineStickerPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerDetailPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerDownloadPresenter;
import com.ixvirio.app.presentation.store.presenter.StickerListPresenter;
import com.ixvirio.app.presentation.store.presenter.impl.MineStickerPresenterImpl;
import com.ixvirio.app.presentation.store.presenter.impl.MineStickerPresenterImpl_Factory;
import com.ixvirio.app.presentation.store.presenter.impl.StickerDetailPresenterImpl;
import com.ixvirio.app.presentation.store.presenter.impl.StickerDetailPresenterImpl_Factory;
import com.ixvirio.app.presentation.store.presenter.impl.StickerDownloadPresenterImpl;
import com.ixvirio.app.presentation.store.presenter.impl.StickerDownloadPresenterImpl_Factory;
import com.ixvirio.app.presentation.store.presenter.impl.StickerListPresenterImpl;
import com.ixvirio.app.presentation.store.presenter.impl.StickerListPresenterImpl_Factory;
import com.ixvirio.app.presentation.store.view.activity.MineStickerActivity;
import com.ixvirio.app.presentation.store.view.activity.MineStickerActivity_MembersInjector;
import com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDetailActivity_MembersInjector;
import com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerDownloadActivity_MembersInjector;
import com.ixvirio.app.presentation.store.view.activity.StickerListActivity;
import com.ixvirio.app.presentation.store.view.activity.StickerListActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every provider field is assigned once in initialize() and never reassigned, so the graph is
 * fixed for the life of an instance. Objects behind DoubleCheck providers are shared by all
 * activities injected through the same instance, not across separate instances.
 */
public final class DaggerStoreActivityComponent implements StoreActivityComponent {
  /**
   * Kept for the provision methods below, which forward each call straight to it instead of going
   * through the provider fields.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Cached with DoubleCheck, so activity() returns the same object on every call for this
   * component.
   */
  private Provider<Activity> activityProvider;

  private AppSettingsRepositoryProvider appSettingsRepositoryProvider;

  private ContextProvider contextProvider;

  /**
   * Factory fields that are not wrapped in DoubleCheck, like this one, add no caching at this
   * level; each get() goes through to the factory class itself.
   */
  private XeaHttpParamsProcessor_Factory xeaHttpParamsProcessorProvider;

  private HttpErrorProcessProxyProvider httpErrorProcessProxyProvider;

  private GsonProvider gsonProvider;

  private StoreApi_Factory storeApiProvider;

  private FileDownloadApi_Factory fileDownloadApiProvider;

  private DatabaseFactoryProvider databaseFactoryProvider;

  private StickerDatabaseImpl_Factory stickerDatabaseImplProvider;

  /**
   * Cached, so the sticker data factory and anything else asking for a StickerDatabase through
   * this component share one object.
   */
  private Provider<StickerDatabase> provideStickerDatabaseProvider;

  private Provider<StoreStickerDataFactory> storeStickerDataFactoryProvider;

  private StoreStickerDataRepository_Factory storeStickerDataRepositoryProvider;

  /**
   * The one StoreStickerRepository binding used by all four store use cases and by three of the
   * presenters directly; because it is cached, they all work against one repository object.
   */
  private Provider<StoreStickerRepository> provideStoreStickerRepositoryProvider;

  private ThreadExecutorProvider threadExecutorProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  /**
   * The four use-case fields all share the plain UseCase type and differ only in which module
   * method fills them, so swapping two of them in initialize() would still compile but give a
   * presenter the wrong use case.
   */
  private Provider<UseCase> provideGetStickerListUseCaseProvider;

  private Provider<StickerListPresenterImpl> stickerListPresenterImplProvider;

  private Provider<StickerListPresenter> provideStickerListPresenterProvider;

  private Provider<UseCase> provideGetAllStickerItemUseCaseProvider;

  private Provider<StickerDetailPresenterImpl> stickerDetailPresenterImplProvider;

  private Provider<StickerDetailPresenter> provideStickerDetailPresenterProvider;

  private Provider<UseCase> provideGetFaceZipUrlUseCaseProvider;

  private Provider<UseCase> provideDownloadZipUseCaseProvider;

  private Provider<StickerDownloadPresenterImpl> stickerDownloadPresenterImplProvider;

  private Provider<StickerDownloadPresenter> provideStickerDownloadPresenterProvider;

  private FaceCollectionApi_Factory faceCollectionApiProvider;

  private FaceCollectionDatabaseImpl_Factory faceCollectionDatabaseImplProvider;

  private Provider<FaceCollectionDatabase> provideFaceCollectionDatabaseProvider;

  private Provider<FaceCollectionEntityDataMapper> faceCollectionEntityDataMapperProvider;

  private Provider<FaceCollectionDataFactory> faceCollectionDataFactoryProvider;

  private FaceCollectionDataRepository_Factory faceCollectionDataRepositoryProvider;

  private Provider<FaceCollectionRepository> provideFaceCollectionRepositoryProvider;

  private Provider<MineStickerPresenterImpl> mineStickerPresenterImplProvider;

  private Provider<MineStickerPresenter> provideMineStickerPresenterProvider;

  /**
   * Private so instances come only from Builder.build(), which has already checked the required
   * inputs.
   */
  private DaggerStoreActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory receives the provider objects held in fields at the moment it
   * is created, so a field must be assigned before any line that passes it on; moving a line above
   * its dependencies would hand a null provider to the factory and fail later on get(). These
   * calls only create and link providers; the store objects themselves are built on the first
   * get().
   */
  private void initialize(final Builder builder) {

    // The activity comes from the builder's ActivityModule and is cached, so repeated activity()
    // calls and any dependents see one Activity.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.applicationComponent = builder.applicationComponent;
    // These adapters query the application component on every get(); any caching of context,
    // settings, Gson and the like happens on the application side.
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.appSettingsRepositoryProvider = new AppSettingsRepositoryProvider(builder.applicationComponent);
    // One params-processor factory is shared by the store, download and face-collection APIs
    // below, together with the same context, error-proxy, Gson and settings providers.
    this.xeaHttpParamsProcessorProvider = XeaHttpParamsProcessor_Factory.create(appSettingsRepositoryProvider);
    this.httpErrorProcessProxyProvider = new HttpErrorProcessProxyProvider(builder.applicationComponent);
    this.gsonProvider = new GsonProvider(builder.applicationComponent);
    // StoreApi and FileDownloadApi take identical argument lists and differ only in the factory
    // class used.
    this.storeApiProvider = StoreApi_Factory.create(contextProvider, xeaHttpParamsProcessorProvider, httpErrorProcessProxyProvider, gsonProvider, appSettingsRepositoryProvider);
    this.fileDownloadApiProvider = FileDownloadApi_Factory.create(contextProvider, xeaHttpParamsProcessorProvider, httpErrorProcessProxyProvider, gsonProvider, appSettingsRepositoryProvider);
    this.databaseFactoryProvider = new DatabaseFactoryProvider(builder.applicationComponent);
    // Both the sticker and the face-collection database implementations are built from the same
    // DatabaseFactory provider.
    this.stickerDatabaseImplProvider = StickerDatabaseImpl_Factory.create(databaseFactoryProvider);
    // The StoreActivityModule decides which StickerDatabase to expose given the implementation
    // factory; DoubleCheck keeps its result for this component.
    this.provideStickerDatabaseProvider = DoubleCheck.provider(StoreActivityModule_ProvideStickerDatabaseFactory.create(builder.storeActivityModule, stickerDatabaseImplProvider));
    // StickerEntityDataMapper_Factory.create() is called afresh here and again on the next line,
    // so the data factory and the repository each get their own mapper provider, unlike the
    // face-collection side where one cached mapper provider is shared.
    this.storeStickerDataFactoryProvider = DoubleCheck.provider(StoreStickerDataFactory_Factory.create(storeApiProvider, fileDownloadApiProvider, provideStickerDatabaseProvider, StickerEntityDataMapper_Factory.create()));
    this.storeStickerDataRepositoryProvider = StoreStickerDataRepository_Factory.create(storeStickerDataFactoryProvider, StickerEntityDataMapper_Factory.create(), DownloadResultDataMapper_Factory.create());
    // The repository factory above is uncached, but this DoubleCheck wrapper asks the module for a
    // repository only once, so at most one StoreStickerDataRepository is requested along this
    // path.
    this.provideStoreStickerRepositoryProvider = DoubleCheck.provider(StoreActivityModule_ProvideStoreStickerRepositoryFactory.create(builder.storeActivityModule, storeStickerDataRepositoryProvider));
    // The executor and post-execution-thread providers are shared by all four use cases created
    // below.
    this.threadExecutorProvider = new ThreadExecutorProvider(builder.applicationComponent);
    this.postExecutionThreadProvider = new PostExecutionThreadProvider(builder.applicationComponent);
    // Each use-case provider receives the same cached repository and the same two thread
    // providers; only the module method that builds them differs.
    this.provideGetStickerListUseCaseProvider = DoubleCheck.provider(StoreActivityModule_ProvideGetStickerListUseCaseFactory.create(builder.storeActivityModule, provideStoreStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
    // Both the implementation and the interface returned by the module are cached, so the
    // activity's presenter and the implementation behind it stay one object per component.
    this.stickerListPresenterImplProvider = DoubleCheck.provider(StickerListPresenterImpl_Factory.create(provideGetStickerListUseCaseProvider, provideStoreStickerRepositoryProvider, StickerModelMapper_Factory.create()));
    this.provideStickerListPresenterProvider = DoubleCheck.provider(StoreActivityModule_ProvideStickerListPresenterFactory.create(builder.storeActivityModule, stickerListPresenterImplProvider));
    this.provideGetAllStickerItemUseCaseProvider = DoubleCheck.provider(StoreActivityModule_ProvideGetAllStickerItemUseCaseFactory.create(builder.storeActivityModule, provideStoreStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
    // The detail presenter gets only its use case and a model mapper, not the repository directly.
    this.stickerDetailPresenterImplProvider = DoubleCheck.provider(StickerDetailPresenterImpl_Factory.create(provideGetAllStickerItemUseCaseProvider, StickerModelMapper_Factory.create()));
    this.provideStickerDetailPresenterProvider = DoubleCheck.provider(StoreActivityModule_ProvideStickerDetailPresenterFactory.create(builder.storeActivityModule, stickerDetailPresenterImplProvider));
    this.provideGetFaceZipUrlUseCaseProvider = DoubleCheck.provider(StoreActivityModule_ProvideGetFaceZipUrlUseCaseFactory.create(builder.storeActivityModule, provideStoreStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
    this.provideDownloadZipUseCaseProvider = DoubleCheck.provider(StoreActivityModule_ProvideDownloadZipUseCaseFactory.create(builder.storeActivityModule, provideStoreStickerRepositoryProvider, threadExecutorProvider, postExecutionThreadProvider));
    // The download presenter is the only one given two use cases: one from the face-zip-URL
    // provider and one from the download-zip provider, plus the shared repository.
    this.stickerDownloadPresenterImplProvider = DoubleCheck.provider(StickerDownloadPresenterImpl_Factory.create(provideGetFaceZipUrlUseCaseProvider, provideDownloadZipUseCaseProvider, provideStoreStickerRepositoryProvider, StickerModelMapper_Factory.create()));
    this.provideStickerDownloadPresenterProvider = DoubleCheck.provider(StoreActivityModule_ProvideStickerDownloadPresenterFactory.create(builder.storeActivityModule, stickerDownloadPresenterImplProvider));
    // Built from the same five providers as the store and download APIs, so all three share the
    // settings, error handling and Gson setup.
    this.faceCollectionApiProvider = FaceCollectionApi_Factory.create(contextProvider, xeaHttpParamsProcessorProvider, httpErrorProcessProxyProvider, gsonProvider, appSettingsRepositoryProvider);
    this.faceCollectionDatabaseImplProvider = FaceCollectionDatabaseImpl_Factory.create(databaseFactoryProvider);
    this.provideFaceCollectionDatabaseProvider = DoubleCheck.provider(StoreActivityModule_ProvideFaceCollectionDatabaseFactory.create(builder.storeActivityModule, faceCollectionDatabaseImplProvider));
    // Cached and passed to both the face data factory and the face repository, so those two share
    // one mapper object.
    this.faceCollectionEntityDataMapperProvider = DoubleCheck.provider(FaceCollectionEntityDataMapper_Factory.create());
    this.faceCollectionDataFactoryProvider = DoubleCheck.provider(FaceCollectionDataFactory_Factory.create(faceCollectionApiProvider, provideFaceCollectionDatabaseProvider, faceCollectionEntityDataMapperProvider));
    this.faceCollectionDataRepositoryProvider = FaceCollectionDataRepository_Factory.create(faceCollectionDataFactoryProvider, faceCollectionEntityDataMapperProvider);
    this.provideFaceCollectionRepositoryProvider = DoubleCheck.provider(StoreActivityModule_ProvideFaceCollectionRepositoryFactory.create(builder.storeActivityModule, faceCollectionDataRepositoryProvider));
    // Draws on both the sticker repository and the face-collection repository, the only presenter
    // here that needs both halves of the graph.
    this.mineStickerPresenterImplProvider = DoubleCheck.provider(MineStickerPresenterImpl_Factory.create(provideStoreStickerRepositoryProvider, provideFaceCollectionRepositoryProvider, StickerModelMapper_Factory.create()));
    this.provideMineStickerPresenterProvider = DoubleCheck.provider(StoreActivityModule_ProvideMineStickerPresenterFactory.create(builder.storeActivityModule, mineStickerPresenterImplProvider));
  }

  /**
   * Returns the cached Activity from activityProvider, not one from the application component.
   */
  @Override
  public Activity activity() {
    return activityProvider.get();
  }

  /**
   * Sets nothing: a BaseActivity passed here is left unchanged by this component.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
  }

  /**
   * This and the following provision methods forward to the application component on every call
   * and throw NullPointerException with the given message if it returns null; nothing is cached at
   * this level.
   */
  @Override
  public Context context() {
    return Preconditions.checkNotNull(
        applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BaseApplication application() {
    return Preconditions.checkNotNull(
        applicationComponent.application(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApplicationActionProxy applicationActionProxy() {
    return Preconditions.checkNotNull(
        applicationComponent.applicationActionProxy(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocationManager locationManager() {
    return Preconditions.checkNotNull(
        applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppSettingsRepository appSettingsRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.appSettingsRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserConfigRepository userConfigRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.userConfigRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ForumUserInfoCache forumUserInfoCache() {
    return Preconditions.checkNotNull(
        applicationComponent.forumUserInfoCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ForumRepository forumRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.forumRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeMainCoupleInfoCache homeMainCoupleInfoCache() {
    return Preconditions.checkNotNull(
        applicationComponent.homeMainCoupleInfoCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HttpErrorProcessProxy httpErrorProcessProxy() {
    return Preconditions.checkNotNull(
        applicationComponent.httpErrorProcessProxy(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DatabaseFactory databaseFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.databaseFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClassicFaceFactory classicFaceFactory() {
    return Preconditions.checkNotNull(
        applicationComponent.classicFaceFactory(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Reads from the same applicationComponent.threadExecutor() call that threadExecutorProvider
   * makes for the use cases.
   */
  @Override
  public ThreadExecutor threadExecutor() {
    return Preconditions.checkNotNull(
        applicationComponent.threadExecutor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return Preconditions.checkNotNull(
        applicationComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImageRepository imageRepository() {
    return Preconditions.checkNotNull(
        applicationComponent.imageRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson gson() {
    return Preconditions.checkNotNull(
        applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  /**
   * Each public inject overload delegates to a private helper that sets the activity's presenter
   * field.
   */
  @Override
  public void inject(StickerListActivity stickerListActivity) {
    injectStickerListActivity(stickerListActivity);
  }

  @Override
  public void inject(StickerDetailActivity stickerDetailActivity) {
    injectStickerDetailActivity(stickerDetailActivity);
  }

  @Override
  public void inject(StickerDownloadActivity stickerDownloadActivity) {
    injectStickerDownloadActivity(stickerDownloadActivity);
  }

  @Override
  public void inject(MineStickerActivity mineStickerActivity) {
    injectMineStickerActivity(mineStickerActivity);
  }

  /**
   * Takes the presenter from the cached provider, so a second StickerListActivity injected through
   * the same component receives the very same presenter object as the first.
   */
  private StickerListActivity injectStickerListActivity(StickerListActivity instance) {
    StickerListActivity_MembersInjector.injectMPresenter(instance, provideStickerListPresenterProvider.get());
    return instance;
  }

  /**
   * Same pattern as the list screen: one cached detail presenter per component, shared by every
   * StickerDetailActivity it injects.
   */
  private StickerDetailActivity injectStickerDetailActivity(StickerDetailActivity instance) {
    StickerDetailActivity_MembersInjector.injectMPresenter(instance, provideStickerDetailPresenterProvider.get());
    return instance;
  }

  /**
   * The download presenter handed over here already holds the two zip use cases and the shared
   * repository.
   */
  private StickerDownloadActivity injectStickerDownloadActivity(StickerDownloadActivity instance) {
    StickerDownloadActivity_MembersInjector.injectMPresenter(instance, provideStickerDownloadPresenterProvider.get());
    return instance;
  }

  /**
   * Passing the mine-sticker presenter here is the first get() that triggers building the
   * face-collection side of the graph, unless something else requested it earlier.
   */
  private MineStickerActivity injectMineStickerActivity(MineStickerActivity instance) {
    MineStickerActivity_MembersInjector.injectMPresenter(instance, provideMineStickerPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the inputs for one component; each setter returns the builder so calls can be chained
   * before build().
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private ActivityModule activityModule;

    private StoreActivityModule storeActivityModule;

    private Builder() {
    }

    /**
     * Checks activityModule first, then fills a missing storeActivityModule with a default, then
     * checks applicationComponent. For example, a builder with only applicationComponent set fails
     * with the ActivityModule message, while one with activityModule and applicationComponent but
     * no store module succeeds using a new StoreActivityModule.
     */
    public StoreActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (storeActivityModule == null) {
        this.storeActivityModule = new StoreActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerStoreActivityComponent(this);
    }

    /**
     * Rejects null at once through checkNotNull, so build() sees a null field only when this
     * setter was never called.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Optional: when left unset, build() substitutes a new StoreActivityModule.
     */
    public Builder storeActivityModule(StoreActivityModule storeActivityModule) {
      this.storeActivityModule = Preconditions.checkNotNull(storeActivityModule);
      return this;
    }

    /**
     * Required; every adapter provider and provision method reads through this object.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts the application component's appSettingsRepository() to a Provider so the factories can
   * take it; it holds no value of its own and calls through on every get().
   */
  private static class AppSettingsRepositoryProvider implements Provider<AppSettingsRepository> {
    private final ApplicationComponent applicationComponent;

    AppSettingsRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public AppSettingsRepository get() {
      return Preconditions.checkNotNull(
        applicationComponent.appSettingsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Supplies the Context used by the three API factories, fetched anew from the application
   * component on each get().
   */
  private static class ContextProvider implements Provider<Context> {
    private final ApplicationComponent applicationComponent;

    ContextProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
        applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Lets the API factories obtain the error-handling proxy lazily, failing with
   * NullPointerException if the application component returns null.
   */
  private static class HttpErrorProcessProxyProvider implements Provider<HttpErrorProcessProxy> {
    private final ApplicationComponent applicationComponent;

    HttpErrorProcessProxyProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public HttpErrorProcessProxy get() {
      return Preconditions.checkNotNull(
        applicationComponent.httpErrorProcessProxy(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Feeds the same application-level Gson to the store, download and face-collection APIs.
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
   * Serves as the single source of DatabaseFactory for both database implementation factories
   * built in initialize().
   */
  private static class DatabaseFactoryProvider implements Provider<DatabaseFactory> {
    private final ApplicationComponent applicationComponent;

    DatabaseFactoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public DatabaseFactory get() {
      return Preconditions.checkNotNull(
        applicationComponent.databaseFactory(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to every use-case factory; the executor object itself is whatever the application
   * component returns at each call.
   */
  private static class ThreadExecutorProvider implements Provider<ThreadExecutor> {
    private final ApplicationComponent applicationComponent;

    ThreadExecutorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public ThreadExecutor get() {
      return Preconditions.checkNotNull(
        applicationComponent.threadExecutor(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Like the executor adapter, shared by all four use cases and resolved from the application
   * component on each get().
   */
  private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
    private final ApplicationComponent applicationComponent;

    PostExecutionThreadProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public PostExecutionThread get() {
      return Preconditions.checkNotNull(
        applicationComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
