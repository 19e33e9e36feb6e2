/*
 * Builds and holds the object graph for the anniversary screens, from an ActivityModule and an
 * ApplicationComponent supplied through Builder. initialize chains providers in dependency order:
 * application-level objects come through small adapter providers, feed the anniversary API
 * factory, then the data repository, then the use cases, then the presenters. Providers wrapped
 * with DoubleCheck create their object on the first get() and return that same instance
 * afterwards, so those objects are shared for the life of one component. The inject methods then
 * write the presenters, settings repository and Gson into the four anniversary activities, and the
 * getters pass application-level objects through with a null check.
 */
package com.ixvirio.app.feature.anniversary.internal.di.components;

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
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor_Factory;
import com.ixvirio.app.data.net.anniversary.AnniversaryApi_Factory;
import com.ixvirio.app.data.repository.AnniversaryDataRepository_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.UploadPrivacyImageUseCase_Factory;
import com.ixvirio.app.domain.interactor.anniversary.AddAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.AddAnniversaryUseCase_Factory;
import com.ixvirio.app.domain.interactor.anniversary.DeleteAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.DeleteAnniversaryUseCase_Factory;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryBackgroundUseCase;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryBackgroundUseCase_Factory;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryListUseCase;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryListUseCase_Factory;
import com.ixvirio.app.domain.interactor.anniversary.UpdateAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.UpdateAnniversaryUseCase_Factory;
import com.ixvirio.app.domain.interactor.home.GetAnniversaryDetailUseCase_Factory;
import com.ixvirio.app.domain.repository.AnniversaryRepository;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ImageRepository;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryAddPresenter;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryBackgroundPresenter;
import com.ixvirio.app.feature.anniversary.presenter.AnniversaryDetailPresenter;
import com.ixvirio.app.feature.anniversary.presenter.impl.AnniversaryAddPresenterImpl_Factory;
import com.ixvirio.app.feature.anniversary.presenter.impl.AnniversaryBackgroundPresenterImpl_Factory;
import com.ixvirio.app.feature.anniversary.presenter.impl.AnniversaryDetailPresenterImpl_Factory;
import com.ixvirio.app.feature.anniversary.presenter.impl.AnniversaryListPresenterImpl;
import com.ixvirio.app.feature.anniversary.presenter.impl.AnniversaryListPresenterImpl_Factory;
import com.ixvirio.app.feature.anniversary.view.activity.AddAnniversaryActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AddAnniversaryActivity_MembersInjector;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryActivity_MembersInjector;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryChangeBackgroundActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryChangeBackgroundActivity_MembersInjector;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryDetailActivity;
import com.ixvirio.app.feature.anniversary.view.activity.AnniversaryDetailActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * One instance should serve a single activity graph. Every wrapped provider caches per component
 * instance, so a new component means new repository, use case and presenter objects.
 */
public final class DaggerAnniversaryActivityComponent implements AnniversaryActivityComponent {
  /**
   * Wrapped with DoubleCheck in initialize, so activity() returns the same Activity on every call.
   */
  private Provider<Activity> activityProvider;

  /**
   * Kept for the pass-through getters and the inject helpers, which ask it for settings and Gson
   * on each call instead of caching them.
   */
  private ApplicationComponent applicationComponent;

  private ThreadExecutorProvider threadExecutorProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  private ContextProvider contextProvider;

  private AppSettingsRepositoryProvider appSettingsRepositoryProvider;

  private XeaHttpParamsProcessor_Factory xeaHttpParamsProcessorProvider;

  private HttpErrorProcessProxyProvider httpErrorProcessProxyProvider;

  private GsonProvider gsonProvider;

  private AnniversaryApi_Factory anniversaryApiProvider;

  private UserConfigRepositoryProvider userConfigRepositoryProvider;

  private AnniversaryDataRepository_Factory anniversaryDataRepositoryProvider;

  /**
   * The shared repository behind every anniversary use case built here, cached so all of them see
   * one AnniversaryRepository instance.
   */
  private Provider<AnniversaryRepository> provideAnniversaryRepositoryProvider;

  private Provider<GetAnniversaryListUseCase> getAnniversaryListUseCaseProvider;

  private Provider<DeleteAnniversaryUseCase> deleteAnniversaryUseCaseProvider;

  private Provider<AnniversaryListPresenterImpl> anniversaryListPresenterImplProvider;

  /**
   * Left unwrapped, so the detail and add presenter factories each receive their own
   * GetAnniversaryDetailUseCase instance.
   */
  private GetAnniversaryDetailUseCase_Factory getAnniversaryDetailUseCaseProvider;

  private AnniversaryDetailPresenterImpl_Factory anniversaryDetailPresenterImplProvider;

  private Provider<AnniversaryDetailPresenter> provideAnniversaryDetailPresenterProvider;

  private Provider<AddAnniversaryUseCase> addAnniversaryUseCaseProvider;

  private Provider<UpdateAnniversaryUseCase> updateAnniversaryUseCaseProvider;

  private AnniversaryAddPresenterImpl_Factory anniversaryAddPresenterImplProvider;

  private Provider<AnniversaryAddPresenter> provideAnniversaryAddPresenterProvider;

  private Provider<GetAnniversaryBackgroundUseCase> getAnniversaryBackgroundUseCaseProvider;

  private ImageRepositoryProvider imageRepositoryProvider;

  private UploadPrivacyImageUseCase_Factory uploadPrivacyImageUseCaseProvider;

  private AnniversaryBackgroundPresenterImpl_Factory anniversaryBackgroundPresenterImplProvider;

  private Provider<AnniversaryBackgroundPresenter> provideAnniversaryBackgroundPresenterProvider;

  /**
   * Construction is only reachable through Builder.build, which has already checked that both
   * inputs are set.
   */
  private DaggerAnniversaryActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each Factory.create call captures the provider objects passed to it, so
   * every provider must be assigned before a later line hands it on. Otherwise the factory would
   * hold null and fail on its first get(). The raw (Provider) casts expose implementation
   * factories under the interface type the activities ask for, which is why unchecked warnings are
   * suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.applicationComponent = builder.applicationComponent;
    this.threadExecutorProvider = new ThreadExecutorProvider(builder.applicationComponent);
    this.postExecutionThreadProvider = new PostExecutionThreadProvider(builder.applicationComponent);
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.appSettingsRepositoryProvider = new AppSettingsRepositoryProvider(builder.applicationComponent);
    // The HTTP params processor depends only on app settings. It is not cached, so each API
    // instance built below goes through this factory again.
    this.xeaHttpParamsProcessorProvider =
        XeaHttpParamsProcessor_Factory.create(appSettingsRepositoryProvider);
    this.httpErrorProcessProxyProvider = new HttpErrorProcessProxyProvider(builder.applicationComponent);
    this.gsonProvider = new GsonProvider(builder.applicationComponent);
    // The API factory is not wrapped. It is used only by the data repository factory below, which
    // is itself cached, so in practice one API object backs the repository.
    this.anniversaryApiProvider =
        AnniversaryApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    this.userConfigRepositoryProvider = new UserConfigRepositoryProvider(builder.applicationComponent);
    this.anniversaryDataRepositoryProvider =
        AnniversaryDataRepository_Factory.create(
            anniversaryApiProvider,
            userConfigRepositoryProvider,
            appSettingsRepositoryProvider,
            gsonProvider);
    // The cast presents the concrete data repository factory as Provider<AnniversaryRepository>.
    // DoubleCheck makes the first get() fix the instance that every use case below receives.
    this.provideAnniversaryRepositoryProvider =
        DoubleCheck.provider((Provider) anniversaryDataRepositoryProvider);
    // Each use case takes the worker executor, the post-execution thread and the shared
    // repository, in that order.
    this.getAnniversaryListUseCaseProvider =
        DoubleCheck.provider(
            GetAnniversaryListUseCase_Factory.create(
                threadExecutorProvider,
                postExecutionThreadProvider,
                provideAnniversaryRepositoryProvider));
    // Cached, so the list presenter and the detail presenter share one DeleteAnniversaryUseCase
    // instance.
    this.deleteAnniversaryUseCaseProvider =
        DoubleCheck.provider(
            DeleteAnniversaryUseCase_Factory.create(
                threadExecutorProvider,
                postExecutionThreadProvider,
                provideAnniversaryRepositoryProvider));
    // Injected as the concrete AnniversaryListPresenterImpl rather than an interface. The cache
    // means every AnniversaryActivity injected by this component gets the same presenter.
    this.anniversaryListPresenterImplProvider =
        DoubleCheck.provider(
            AnniversaryListPresenterImpl_Factory.create(
                getAnniversaryListUseCaseProvider, deleteAnniversaryUseCaseProvider));
    // Not cached: each get() builds a fresh detail use case over the same cached repository.
    this.getAnniversaryDetailUseCaseProvider =
        GetAnniversaryDetailUseCase_Factory.create(
            threadExecutorProvider,
            postExecutionThreadProvider,
            provideAnniversaryRepositoryProvider);
    // The detail presenter factory receives the cached delete use case and the uncached detail use
    // case.
    this.anniversaryDetailPresenterImplProvider =
        AnniversaryDetailPresenterImpl_Factory.create(
            deleteAnniversaryUseCaseProvider, getAnniversaryDetailUseCaseProvider);
    this.provideAnniversaryDetailPresenterProvider =
        DoubleCheck.provider((Provider) anniversaryDetailPresenterImplProvider);
    this.addAnniversaryUseCaseProvider =
        DoubleCheck.provider(
            AddAnniversaryUseCase_Factory.create(
                threadExecutorProvider,
                postExecutionThreadProvider,
                provideAnniversaryRepositoryProvider));
    // Cached, so the add presenter and the background presenter share one UpdateAnniversaryUseCase
    // instance.
    this.updateAnniversaryUseCaseProvider =
        DoubleCheck.provider(
            UpdateAnniversaryUseCase_Factory.create(
                threadExecutorProvider,
                postExecutionThreadProvider,
                provideAnniversaryRepositoryProvider));
    // Combines the cached add and update use cases with a fresh detail use case for each presenter
    // built.
    this.anniversaryAddPresenterImplProvider =
        AnniversaryAddPresenterImpl_Factory.create(
            addAnniversaryUseCaseProvider,
            updateAnniversaryUseCaseProvider,
            getAnniversaryDetailUseCaseProvider);
    this.provideAnniversaryAddPresenterProvider =
        DoubleCheck.provider((Provider) anniversaryAddPresenterImplProvider);
    this.getAnniversaryBackgroundUseCaseProvider =
        DoubleCheck.provider(
            GetAnniversaryBackgroundUseCase_Factory.create(
                threadExecutorProvider,
                postExecutionThreadProvider,
                provideAnniversaryRepositoryProvider));
    // Image uploads go through the application's ImageRepository, not the anniversary repository,
    // so this adapter is set up only now, just before its one consumer.
    this.imageRepositoryProvider = new ImageRepositoryProvider(builder.applicationComponent);
    // Not cached; feeds only the background presenter factory.
    this.uploadPrivacyImageUseCaseProvider =
        UploadPrivacyImageUseCase_Factory.create(
            threadExecutorProvider, postExecutionThreadProvider, imageRepositoryProvider);
    this.anniversaryBackgroundPresenterImplProvider =
        AnniversaryBackgroundPresenterImpl_Factory.create(
            getAnniversaryBackgroundUseCaseProvider,
            updateAnniversaryUseCaseProvider,
            uploadPrivacyImageUseCaseProvider);
    // Cached, so repeated injections of the change-background screen reuse one presenter.
    this.provideAnniversaryBackgroundPresenterProvider =
        DoubleCheck.provider((Provider) anniversaryBackgroundPresenterImplProvider);
  }

  @Override
  public Activity activity() {
    return activityProvider.get();
  }

  @Override
  public Context context() {
    // Each pass-through getter asks the application component on every call. If it returns null,
    // Preconditions.checkNotNull throws a NullPointerException with the given message instead of
    // handing null to the caller.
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
    return Preconditions.checkNotNull(
        applicationComponent.locationManager(),
        "Cannot return null from a non-@Nullable component method");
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

  /**
   * The same executor also reaches the use cases, through ThreadExecutorProvider rather than
   * through this getter.
   */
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
  public Gson gson() {
    return Preconditions.checkNotNull(
        applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(AnniversaryActivity anniversaryActivity) {
    // The public inject overloads are chosen by the argument's static type, and each one forwards
    // to a private helper that sets that activity's fields.
    injectAnniversaryActivity(anniversaryActivity);
  }

  @Override
  public void inject(AnniversaryDetailActivity anniversaryDetailActivity) {
    injectAnniversaryDetailActivity(anniversaryDetailActivity);
  }

  @Override
  public void inject(AddAnniversaryActivity anniversaryActivity) {
    injectAddAnniversaryActivity(anniversaryActivity);
  }

  @Override
  public void inject(AnniversaryChangeBackgroundActivity anniversaryActivity) {
    injectAnniversaryChangeBackgroundActivity(anniversaryActivity);
  }

  /**
   * Sets no fields on the given activity. Java picks this overload whenever the argument's static
   * type is BaseActivity, even if the object is one of the anniversary activities.
   */
  @Override
  public void inject(BaseActivity baseActivity) {}

  /**
   * Field order is settings repository, presenter, then Gson. Settings and Gson are fetched from
   * the application component at the moment of injection.
   */
  private AnniversaryActivity injectAnniversaryActivity(AnniversaryActivity instance) {
    AnniversaryActivity_MembersInjector.injectMAppSettingsRepository(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.appSettingsRepository(),
            "Cannot return null from a non-@Nullable component method"));
    // Comes from the cached list presenter provider, so injecting a second AnniversaryActivity
    // with this component gives it the same presenter object.
    AnniversaryActivity_MembersInjector.injectMPresenter(
        instance, anniversaryListPresenterImplProvider.get());
    AnniversaryActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.gson(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private AnniversaryDetailActivity injectAnniversaryDetailActivity(
      AnniversaryDetailActivity instance) {
    AnniversaryDetailActivity_MembersInjector.injectMAppSettingsRepository(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.appSettingsRepository(),
            "Cannot return null from a non-@Nullable component method"));
    // The detail presenter is cached, so its delete use case is also the one used by the list
    // presenter.
    AnniversaryDetailActivity_MembersInjector.injectMPresenter(
        instance, provideAnniversaryDetailPresenterProvider.get());
    AnniversaryDetailActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.gson(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Unlike the other screens, the add screen gets no settings repository, only the presenter and
   * Gson.
   */
  private AddAnniversaryActivity injectAddAnniversaryActivity(AddAnniversaryActivity instance) {
    AddAnniversaryActivity_MembersInjector.injectMPresenter(
        instance, provideAnniversaryAddPresenterProvider.get());
    AddAnniversaryActivity_MembersInjector.injectMGson(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.gson(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The change-background screen gets the settings repository and presenter but no Gson.
   */
  private AnniversaryChangeBackgroundActivity injectAnniversaryChangeBackgroundActivity(
      AnniversaryChangeBackgroundActivity instance) {
    AnniversaryChangeBackgroundActivity_MembersInjector.injectMAppSettingsRepository(
        instance,
        Preconditions.checkNotNull(
            applicationComponent.appSettingsRepository(),
            "Cannot return null from a non-@Nullable component method"));
    AnniversaryChangeBackgroundActivity_MembersInjector.injectMPresenter(
        instance, provideAnniversaryBackgroundPresenterProvider.get());
    return instance;
  }

  /**
   * Both inputs must be set before build(); neither has a default.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public AnniversaryActivityComponent build() {
      // Checks run before construction, so a missing module or application component fails here
      // with IllegalStateException naming the missing type. This happens before any provider is
      // created.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAnniversaryActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument throws NullPointerException at once, so build() only ever finds a field
      // unset when its setter was never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Calling a setter again replaces the earlier value; only the last one set reaches the
      // component.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Adapts one ApplicationComponent getter to the Provider interface the factories expect. It does
   * no caching of its own, so get() returns whatever the application component returns each time.
   * Feeds every use case built in initialize.
   */
  private static class ThreadExecutorProvider implements Provider<ThreadExecutor> {
    private final ApplicationComponent applicationComponent;

    ThreadExecutorProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    /**
     * A null result throws NullPointerException, so a use case factory never receives a null
     * executor.
     */
    @Override
    public ThreadExecutor get() {
      return Preconditions.checkNotNull(
          applicationComponent.threadExecutor(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Passed to every use case alongside the thread executor, always as the second argument.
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
   * Used only by the anniversary API factory.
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
   * The most widely shared adapter: the params processor, the API and the data repository all take
   * it, and each get() queries the application component anew.
   */
  private static class AppSettingsRepositoryProvider implements Provider<AppSettingsRepository> {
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
   * Used only by the anniversary API factory.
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
   * Feeds both the API and the data repository. The activities get Gson directly from the
   * application component in the inject helpers, not through this adapter.
   */
  private static class GsonProvider implements Provider<Gson> {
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
   * Used only by the data repository factory.
   */
  private static class UserConfigRepositoryProvider implements Provider<UserConfigRepository> {
    private final ApplicationComponent applicationComponent;

    UserConfigRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserConfigRepository get() {
      return Preconditions.checkNotNull(
          applicationComponent.userConfigRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the privacy image upload use case, which backs the background presenter.
   */
  private static class ImageRepositoryProvider implements Provider<ImageRepository> {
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
}
