/*
 * Builds and holds the object graph for the theme selection and theme detail screens, on top of an
 * ApplicationComponent that supplies app-wide objects. A Builder takes an ActivityModule and the
 * ApplicationComponent, and the constructor runs initialize once to chain providers. App-level
 * services feed ThemeApi, which feeds ThemeDataFactory and then a cached ThemeDataRepository.
 * Three use cases share that repository and the executor pair, and two cached presenters sit on
 * top of them. The inject methods hand those presenters to the activities, and the other accessors
 * forward to the ApplicationComponent with a null check.
 */
package com.ixvirio.app.presentation.theme.internal.di.components;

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
import com.ixvirio.app.data.net.theme.ThemeApi_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.ThemeDataRepository;
import com.ixvirio.app.data.repository.ThemeDataRepository_Factory;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.data.repository.datasource.theme.ThemeDataFactory_Factory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.theme.CheckLocalThemeUseCase_Factory;
import com.ixvirio.app.domain.interactor.theme.DownloadThemeUseCase_Factory;
import com.ixvirio.app.domain.interactor.theme.GetThemeListUseCase_Factory;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ImageRepository;
import com.ixvirio.app.presentation.theme.presenter.ThemeDetailPresenter;
import com.ixvirio.app.presentation.theme.presenter.ThemeSelectPresenter;
import com.ixvirio.app.presentation.theme.presenter.impl.ThemeDetailPresenterImpl_Factory;
import com.ixvirio.app.presentation.theme.presenter.impl.ThemeSelectPresenterImpl_Factory;
import com.ixvirio.app.presentation.theme.view.activities.ThemeDetailActivity;
import com.ixvirio.app.presentation.theme.view.activities.ThemeDetailActivity_MembersInjector;
import com.ixvirio.app.presentation.theme.view.activities.ThemeSelectActivity;
import com.ixvirio.app.presentation.theme.view.activities.ThemeSelectActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Every field is set once in initialize and never reassigned, so one instance is one scope:
 * objects kept behind DoubleCheck live as long as this instance, and a second build() yields fresh
 * ones.
 */
public final class DaggerThemeActivityComponent implements ThemeActivityComponent {
  /**
   * Wrapped in DoubleCheck, so activity() returns the same Activity from the module on every call
   * to this component.
   */
  private Provider<Activity> activityProvider;

  private GetThemeListUseCase_Factory getThemeListUseCaseProvider;

  /**
   * Cached with DoubleCheck, so all three use case factories receive the same repository instance
   * within one component.
   */
  private Provider<ThemeDataRepository> themeDataRepositoryProvider;

  private ThemeDataFactory_Factory themeDataFactoryProvider;

  private ThemeApi_Factory themeApiProvider;

  private ContextProvider contextProvider;

  private AppSettingsRepositoryProvider appSettingsRepositoryProvider;

  private XeaHttpParamsProcessor_Factory xeaHttpParamsProcessorProvider;

  private HttpErrorProcessProxyProvider httpErrorProcessProxyProvider;

  private GsonProvider gsonProvider;

  private ThreadExecutorProvider threadExecutorProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  private DownloadThemeUseCase_Factory downloadThemeUseCaseProvider;

  private CheckLocalThemeUseCase_Factory checkLocalThemeUseCaseProvider;

  private ThemeSelectPresenterImpl_Factory themeSelectPresenterImplProvider;

  private Provider<ThemeSelectPresenter> provideThemeSelectPresenterProvider;

  private ThemeDetailPresenterImpl_Factory themeDetailPresenterImplProvider;

  private Provider<ThemeDetailPresenter> provideThemeDetailPresenterProvider;

  /**
   * Kept for the pass-through accessors below; the nested providers each hold their own reference
   * to the same object.
   */
  private ApplicationComponent applicationComponent;

  private DaggerThemeActivityComponent(Builder builder) {  
    initialize(builder);
  }

  public static Builder builder() {  
    return new Builder();
  }

  /**
   * The unchecked warnings come from the raw Provider casts below, which drop the generic type
   * arguments when providers are passed on to factories.
   */
  @SuppressWarnings("unchecked")
private void initialize(final Builder builder) {
    

    this.activityProvider = DoubleCheck
        .provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.applicationComponent = builder.applicationComponent;
    // Each provider is assigned before the factory call that takes it. Java leaves unset fields
    // null, so moving a factory's create above its inputs would hand that factory null.
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.appSettingsRepositoryProvider = new AppSettingsRepositoryProvider(
        builder.applicationComponent);
    // The same settings provider goes into this processor and also straight into ThemeApi below,
    // so both read the repository through one path.
    this.xeaHttpParamsProcessorProvider = XeaHttpParamsProcessor_Factory
        .create(appSettingsRepositoryProvider);
    this.httpErrorProcessProxyProvider = new HttpErrorProcessProxyProvider(
        builder.applicationComponent);
    this.gsonProvider = new GsonProvider(builder.applicationComponent);
    // ThemeApi's factory receives providers, not values. Context, settings, Gson and the error
    // proxy are therefore fetched from the ApplicationComponent only when an API object is
    // actually made, not here.
    this.themeApiProvider = ThemeApi_Factory.create(
        contextProvider,
        xeaHttpParamsProcessorProvider,
        httpErrorProcessProxyProvider,
        gsonProvider,
        appSettingsRepositoryProvider);
    this.themeDataFactoryProvider = ThemeDataFactory_Factory.create(themeApiProvider);
    // DoubleCheck caches the first repository it creates, and the data factory chain below it is
    // walked only once per component.
    this.themeDataRepositoryProvider = DoubleCheck.provider(
        ThemeDataRepository_Factory.create(themeDataFactoryProvider));
    this.threadExecutorProvider = new ThreadExecutorProvider(builder.applicationComponent);
    this.postExecutionThreadProvider = new PostExecutionThreadProvider(
        builder.applicationComponent);
    // The three use case factories take the same three inputs. They are not wrapped in
    // DoubleCheck, so this component caches no use case objects, only the repository beneath them.
    this.getThemeListUseCaseProvider = GetThemeListUseCase_Factory.create(
        (Provider) themeDataRepositoryProvider,
        threadExecutorProvider,
        postExecutionThreadProvider);
    this.downloadThemeUseCaseProvider = DownloadThemeUseCase_Factory.create(
        (Provider) themeDataRepositoryProvider,
        threadExecutorProvider, 
        postExecutionThreadProvider);
    this.checkLocalThemeUseCaseProvider = CheckLocalThemeUseCase_Factory.create(
        (Provider) themeDataRepositoryProvider,
        threadExecutorProvider, 
        postExecutionThreadProvider);
    this.themeSelectPresenterImplProvider = ThemeSelectPresenterImpl_Factory.create(
        getThemeListUseCaseProvider,
        downloadThemeUseCaseProvider,
        checkLocalThemeUseCaseProvider);
    // Caching makes every ThemeSelectActivity injected through one component share a presenter.
    // For example, injecting two activities with the same instance hands both the object made on
    // the first get.
    this.provideThemeSelectPresenterProvider =
        DoubleCheck.provider((Provider) themeSelectPresenterImplProvider);
    // The detail presenter is built from the download and local-check use cases only; the list use
    // case is not passed to it.
    this.themeDetailPresenterImplProvider = ThemeDetailPresenterImpl_Factory.create(
        downloadThemeUseCaseProvider,
        checkLocalThemeUseCaseProvider);
    // Cached the same way as the select presenter, so each component makes at most one detail
    // presenter.
    this.provideThemeDetailPresenterProvider =
        DoubleCheck.provider((Provider) themeDetailPresenterImplProvider);
  }

  @Override
  public Activity activity() {  
    // Delegates to the DoubleCheck wrapper; ActivityModule's activity factory runs only on the
    // first call.
    return activityProvider.get();
  }

  @Override
  public Context context() {  
    // Like every pass-through accessor below, this asks the ApplicationComponent again on each
    // call and caches nothing. A null result throws NullPointerException carrying this message.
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

  @Override
  public void inject(BaseActivity baseActivity) {  
  }

  @Override
  public void inject(ThemeSelectActivity themeSelectActivity) {  
    // Forwards to the private helper, whose return value is ignored here.
    injectThemeSelectActivity(themeSelectActivity);
  }

  @Override
  public void inject(ThemeDetailActivity themeDetailActivity) {  
    injectThemeDetailActivity(themeDetailActivity);
  }

  private ThemeSelectActivity injectThemeSelectActivity(ThemeSelectActivity instance) {
    // Sets mPresenter through the members injector. The presenter is created on the first such
    // call in this component and reused on later ones.
    ThemeSelectActivity_MembersInjector.injectMPresenter(
        instance, provideThemeSelectPresenterProvider.get());
    return instance;
  }

  private ThemeDetailActivity injectThemeDetailActivity(ThemeDetailActivity instance) {
    ThemeDetailActivity_MembersInjector.injectMPresenter(
        instance, provideThemeDetailPresenterProvider.get());
    return instance;
  }

  /**
   * Both setters must be called before build(), in either order. The builder keeps no state after
   * build(), and calling build() twice gives two independent components.
   */
  public static final class Builder {
    private ActivityModule activityModule;
  
    private ApplicationComponent applicationComponent;
  
    private Builder() {  
    }
  
    public ThemeActivityComponent build() {  
      // Checks each required input and throws IllegalStateException with the missing type's
      // canonical name; the ActivityModule is checked first.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerThemeActivityComponent(this);
    }
  
    public Builder activityModule(ActivityModule activityModule) {  
      // checkNotNull rejects null here, so build()'s own checks fire only when a setter was never
      // called at all.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  
    public Builder applicationComponent(ApplicationComponent applicationComponent) {  
      // Besides passing it to the component, this same reference is what every nested provider
      // stores.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Each nested adapter stores the ApplicationComponent and calls the matching accessor on every
   * get. The value is whatever the application graph returns at that moment, and null raises
   * NullPointerException. This one supplies the three use case factories.
   */
  private static class PostExecutionThreadProvider implements Provider<PostExecutionThread> {
    private final ApplicationComponent applicationComponent;
  
    PostExecutionThreadProvider(ApplicationComponent applicationComponent) {  
      this.applicationComponent = applicationComponent;
    }
  
    @Override
    public PostExecutionThread get() {  
      // Nothing is stored between calls, so any caching of this object is up to the
      // ApplicationComponent.
      return Preconditions.checkNotNull(
        applicationComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Used only by the ThemeApi factory.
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
   * Used only by the ThemeApi factory. The context() accessor reads the same source directly, not
   * through this adapter.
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
   * Used twice: by the parameter processor factory and by the ThemeApi factory, each of which
   * calls get on its own schedule.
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
        applicationComponent.appSettingsRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Paired with the post-execution provider: the three use case factories all receive both.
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
   * Used only by the ThemeApi factory. The public httpErrorProcessProxy() accessor goes to the
   * ApplicationComponent directly, not through this adapter.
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
        applicationComponent.httpErrorProcessProxy(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
