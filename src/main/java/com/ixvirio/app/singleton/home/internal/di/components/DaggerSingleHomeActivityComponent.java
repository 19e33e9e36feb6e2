/*
 * Wires the single-home activity graph with hand-built providers. The Builder collects an
 * ActivityModule and an ApplicationComponent, and the constructor runs initialize once to chain
 * providers from application-level values through the HTTP APIs, data stores and repositories.
 * Component methods then either read from those providers or forward to the ApplicationComponent
 * behind a null check. Providers wrapped in DoubleCheck hand out one instance per component
 * object, so every caller of a given component shares the same Activity, guide video presenter,
 * binding repository and home street repository. inject(GuideVideoActivity) fills that activity's
 * presenter field.
 */
package com.ixvirio.app.singleton.home.internal.di.components;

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
import com.ixvirio.app.data.net.forum.ForumUpdateCountApi_Factory;
import com.ixvirio.app.data.net.single.SingleOldApi_Factory;
import com.ixvirio.app.data.net.street.HomeStreetApi_Factory;
import com.ixvirio.app.data.net.street.TaskAPI_Factory;
import com.ixvirio.app.data.net.street.TaskCompleteApi_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.BindingDataRepository_Factory;
import com.ixvirio.app.data.repository.HomeStreetDataRepository;
import com.ixvirio.app.data.repository.HomeStreetDataRepository_Factory;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.data.repository.datasource.home.street.HomeStreetDataStoreFactory;
import com.ixvirio.app.data.repository.datasource.home.street.HomeStreetDataStoreFactory_Factory;
import com.ixvirio.app.data.repository.datasource.single.BindingLocalDataStore_Factory;
import com.ixvirio.app.data.repository.datasource.single.BindingRemoteDataStore_Factory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.BindingRepository;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.HomeStreetRepository;
import com.ixvirio.app.domain.repository.ImageRepository;
import com.ixvirio.app.singleton.home.presenter.GuideVideoPresenter;
import com.ixvirio.app.singleton.home.presenter.impl.GuideVideoPresenterImpl_Factory;
import com.ixvirio.app.singleton.home.view.activity.GuideVideoActivity;
import com.ixvirio.app.singleton.home.view.activity.GuideVideoActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSingleHomeActivityComponent implements SingleHomeActivityComponent {
  /**
   * Held so the forwarding accessors can ask the parent component for application-level objects at
   * each call.
   */
  private ApplicationComponent applicationComponent;

  /**
   * Memoized by DoubleCheck in initialize, so activity() returns the same Activity on every call
   * to one component.
   */
  private Provider<Activity> activityProvider;

  /**
   * Memoized, so every inject(GuideVideoActivity) on one component hands out the same presenter
   * instance.
   */
  private Provider<GuideVideoPresenter> provideGuideVideoPresenterProvider;

  /**
   * This and the other nested-class provider fields read from the parent component at each get()
   * rather than caching a value.
   */
  private ContextProvider contextProvider;

  private AppSettingsRepositoryProvider appSettingsRepositoryProvider;

  /**
   * Built from appSettingsRepositoryProvider and passed to all five API factories.
   */
  private XeaHttpParamsProcessor_Factory xeaHttpParamsProcessorProvider;

  private HttpErrorProcessProxyProvider httpErrorProcessProxyProvider;

  private GsonProvider gsonProvider;

  /**
   * Not wrapped in DoubleCheck, so nothing in this class caches what it supplies. The same holds
   * for the store, repository and other API factory fields that are used unwrapped.
   */
  private SingleOldApi_Factory singleOldApiProvider;

  private BindingRemoteDataStore_Factory bindingRemoteDataStoreProvider;

  private BindingLocalDataStore_Factory bindingLocalDataStoreProvider;

  private BindingDataRepository_Factory bindingDataRepositoryProvider;

  /**
   * Scoped wrapper over bindingDataRepositoryProvider, so bindingRepository() keeps returning the
   * first repository built.
   */
  private Provider<BindingRepository> provideBindingRepositoryProvider;

  private HomeStreetApi_Factory homeStreetApiProvider;

  private UserConfigRepositoryProvider userConfigRepositoryProvider;

  private TaskAPI_Factory taskAPIProvider;

  private TaskCompleteApi_Factory taskCompleteApiProvider;

  private ForumUpdateCountApi_Factory forumUpdateCountApiProvider;

  /**
   * Scoped, so at most one store factory exists per component.
   */
  private Provider<HomeStreetDataStoreFactory> homeStreetDataStoreFactoryProvider;

  /**
   * Scoped over the scoped store factory, so homeStreetRepository() returns one repository per
   * component.
   */
  private Provider<HomeStreetDataRepository> homeStreetDataRepositoryProvider;

  private DaggerSingleHomeActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Creates providers in dependency order. Each create call captures the current value of the
   * fields handed to it, so a provider must be assigned before anything that takes it. For
   * example, moving the gsonProvider assignment below singleOldApiProvider would pass null into
   * that factory, and the failure would surface only when get() runs. The raw Provider casts
   * bridge concrete factory types to the declared field types, which is why unchecked warnings are
   * suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    // Stored for the forwarding accessors. The nested providers below take the parent straight
    // from the builder instead.
    this.applicationComponent = builder.applicationComponent;
    this.provideGuideVideoPresenterProvider = DoubleCheck.provider(GuideVideoPresenterImpl_Factory.create());
    // These adapters only keep a reference, so nothing is fetched from the parent component while
    // initialize runs.
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.appSettingsRepositoryProvider = new AppSettingsRepositoryProvider(builder.applicationComponent);
    // Depends only on app settings, so it must follow appSettingsRepositoryProvider and precede
    // every API factory.
    this.xeaHttpParamsProcessorProvider = XeaHttpParamsProcessor_Factory.create(appSettingsRepositoryProvider);
    this.httpErrorProcessProxyProvider = new HttpErrorProcessProxyProvider(builder.applicationComponent);
    this.gsonProvider = new GsonProvider(builder.applicationComponent);
    this.singleOldApiProvider =
        SingleOldApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    // The remote store reads through the API factory and the local store through Gson, and the
    // repository factory combines the two.
    this.bindingRemoteDataStoreProvider = BindingRemoteDataStore_Factory.create(singleOldApiProvider);
    this.bindingLocalDataStoreProvider = BindingLocalDataStore_Factory.create(gsonProvider);
    this.bindingDataRepositoryProvider =
        BindingDataRepository_Factory.create(
            bindingRemoteDataStoreProvider, bindingLocalDataStoreProvider);
    // The raw cast lets the concrete repository factory stand in as Provider<BindingRepository>.
    // DoubleCheck then caches the first instance it builds.
    this.provideBindingRepositoryProvider =
        DoubleCheck.provider((Provider) bindingDataRepositoryProvider);
    // Must be assigned before homeStreetApiProvider, the only factory here that takes it.
    this.userConfigRepositoryProvider = new UserConfigRepositoryProvider(builder.applicationComponent);
    // Takes the same five inputs in the same order as the task, task-complete and forum-count
    // factories, plus the user config provider.
    this.homeStreetApiProvider =
        HomeStreetApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider,
            userConfigRepositoryProvider);
    this.taskAPIProvider =
        TaskAPI_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    this.taskCompleteApiProvider =
        TaskCompleteApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    this.forumUpdateCountApiProvider =
        ForumUpdateCountApi_Factory.create(
            contextProvider,
            xeaHttpParamsProcessorProvider,
            httpErrorProcessProxyProvider,
            gsonProvider,
            appSettingsRepositoryProvider);
    // The context and four API providers feed one store factory, which the repository provider on
    // the next step wraps in turn.
    this.homeStreetDataStoreFactoryProvider =
        DoubleCheck.provider(
            (Provider)
                HomeStreetDataStoreFactory_Factory.create(
                    contextProvider,
                    homeStreetApiProvider,
                    taskAPIProvider,
                    taskCompleteApiProvider,
                    forumUpdateCountApiProvider));
    this.homeStreetDataRepositoryProvider =
        DoubleCheck.provider(
            (Provider)
                HomeStreetDataRepository_Factory.create(homeStreetDataStoreFactoryProvider));
  }

  @Override
  public Activity activity() {
    return activityProvider.get();
  }

  @Override
  public Context context() {
    // Forwards to the parent. Preconditions.checkNotNull throws NullPointerException with this
    // message if the parent returns null, and every forwarding accessor below repeats this
    // pattern.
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
  public BindingRepository bindingRepository() {
    // Served from the scoped provider, so repeated calls on one component return the same
    // repository.
    return provideBindingRepositoryProvider.get();
  }

  @Override
  public HomeStreetRepository homeStreetRepository() {
    return homeStreetDataRepositoryProvider.get();
  }

  @Override
  public void inject(BaseActivity baseActivity) {}

  @Override
  public void inject(GuideVideoActivity guideVideoActivity) {
    // The helper's returned instance is not used here. The call matters only for the field it
    // sets.
    injectGuideVideoActivity(guideVideoActivity);
  }

  private GuideVideoActivity injectGuideVideoActivity(GuideVideoActivity instance) {
    // Sets the activity's mPresenter from the scoped provider. Injecting twice with one component
    // gives the same presenter.
    GuideVideoActivity_MembersInjector.injectMPresenter(
        instance, provideGuideVideoPresenterProvider.get());
    return instance;
  }

  /**
   * Collects the two required inputs. Setters reject null at once with NullPointerException, while
   * build reports a value never set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public SingleHomeActivityComponent build() {
      // ActivityModule is checked first, so if neither input was set the IllegalStateException
      // names ActivityModule. If only applicationComponent was set, it names ActivityModule as
      // well.
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleHomeActivityComponent(this);
    }
  }

  /**
   * Exposes one parent accessor as a Provider. Each get() calls the parent afresh and applies the
   * same null check, and the four adapters below work the same way.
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
}
