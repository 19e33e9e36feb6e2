/*
 * Builds and holds the object graph for two diary list screens, wiring values from an
 * ApplicationComponent into diary network, data and use-case objects. Each app-level value is read
 * on demand through a small Provider adapter that rejects null. The data factory, the repository
 * and the list use case are each wrapped in DoubleCheck, so one instance lives for each component
 * instance. The three use cases for the delete screen are built fresh on every injection, but all
 * of them share that single repository. A component can only be created through Builder, which
 * requires an ApplicationComponent before build succeeds.
 */
package com.ixvirio.app.diary.di.components;

import android.content.Context;

import com.google.gson.Gson;
import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor_Factory;
import com.ixvirio.app.data.net.diary.DiaryApi_Factory;
import com.ixvirio.app.data.net.diary.DiaryNewApi_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.DiaryDataRepository_Factory;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.data.repository.datasource.diary.DiaryDataFactory;
import com.ixvirio.app.data.repository.datasource.diary.DiaryDataFactory_Factory;
import com.ixvirio.app.diary.controller.DeleteDiaryListActivity;
import com.ixvirio.app.diary.controller.DeleteDiaryListActivity_MembersInjector;
import com.ixvirio.app.diary.controller.DiaryListActivity;
import com.ixvirio.app.diary.controller.DiaryListActivity_MembersInjector;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvideDiaryListUseCaseFactory;
import com.ixvirio.app.diary.di.modules.DiaryActivityModule_ProvideDiaryRepositoryFactory;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.diary.DiaryDeleteAndUnrecoverableUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseCase;
import com.ixvirio.app.domain.interactor.diary.DiaryListUseTrashCase;
import com.ixvirio.app.domain.interactor.diary.DiaryRestoreUseCase;
import com.ixvirio.app.domain.repository.DiaryRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerDiaryListActivityComponent implements DiaryListActivityComponent {
  /**
   * The provider fields are written once in initialize and never reassigned. Those holding
   * adapters defer every lookup to the ApplicationComponent until get is called.
   */
  private AppSettingsRepositoryProvider appSettingsRepositoryProvider;

  /**
   * Assigned last in initialize. It is read only by the accessor and get* methods, which cannot
   * run before construction finishes.
   */
  private ApplicationComponent applicationComponent;

  private ContextProvider contextProvider;

  /**
   * Not wrapped in DoubleCheck, so nothing in this component caches what it returns.
   */
  private DiaryApi_Factory diaryApiProvider;

  /**
   * Memoized by DoubleCheck. The first get builds the DiaryDataFactory, and later calls return
   * that same object.
   */
  private Provider<DiaryDataFactory> diaryDataFactoryProvider;

  private DiaryDataRepository_Factory diaryDataRepositoryProvider;

  private GsonProvider gsonProvider;

  private HttpErrorProcessProxyProvider httpErrorProcessProxyProvider;

  private Provider<DiaryListUseCase> provideDiaryListUseCaseProvider;

  private Provider<DiaryRepository> provideDiaryRepositoryProvider;

  private PostExecutionThreadProvider postExecutionThreadProvider;

  private ThreadExecutorProvider threadExecutorProvider;

  private XeaHttpParamsProcessor_Factory xeaHttpParamsProcessorProvider;

  private DaggerDiaryListActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each factory captures the provider references it receives when it is
   * created. If a factory were created before one of its inputs was assigned, it would hold null
   * and fail when get is first called.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.contextProvider = new ContextProvider(builder.applicationComponent);
    this.appSettingsRepositoryProvider =
        new AppSettingsRepositoryProvider(builder.applicationComponent);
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
    // Gets a fresh DiaryNewApi factory inline, because no other binding in this component needs
    // it.
    this.diaryDataFactoryProvider =
        DoubleCheck.provider(
            DiaryDataFactory_Factory.create(
                contextProvider,
                xeaHttpParamsProcessorProvider,
                httpErrorProcessProxyProvider,
                diaryApiProvider,
                DiaryNewApi_Factory.create()));
    this.diaryDataRepositoryProvider = DiaryDataRepository_Factory.create(diaryDataFactoryProvider);
    // One repository per component. The list use case and all three delete-screen use cases
    // receive this same instance.
    this.provideDiaryRepositoryProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvideDiaryRepositoryFactory.create(
                builder.diaryActivityModule, diaryDataRepositoryProvider));
    this.threadExecutorProvider = new ThreadExecutorProvider(builder.applicationComponent);
    this.postExecutionThreadProvider = new PostExecutionThreadProvider(builder.applicationComponent);
    // Both the thread executor and the post-execution thread come through adapters, so the
    // ApplicationComponent is queried only when the use case is first built.
    this.provideDiaryListUseCaseProvider =
        DoubleCheck.provider(
            DiaryActivityModule_ProvideDiaryListUseCaseFactory.create(
                builder.diaryActivityModule,
                provideDiaryRepositoryProvider,
                threadExecutorProvider,
                postExecutionThreadProvider));
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public void inject(DiaryListActivity activity) {
    injectDiaryListActivity(activity);
  }

  @Override
  public void inject(DeleteDiaryListActivity activity) {
    injectDeleteDiaryListActivity(activity);
  }

  /**
   * Repeated calls return the same repository, because the provider is memoized.
   */
  @Override
  public DiaryRepository diaryRepository() {
    return provideDiaryRepositoryProvider.get();
  }

  @Override
  public DiaryListUseCase diaryListUseCase() {
    return provideDiaryListUseCaseProvider.get();
  }

  /**
   * Passes straight through to the ApplicationComponent on each call. A null from it becomes a
   * NullPointerException carrying the message below.
   */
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
   * Two activities injected by the same component receive the same DiaryListUseCase instance.
   */
  private DiaryListActivity injectDiaryListActivity(DiaryListActivity instance) {
    DiaryListActivity_MembersInjector.injectDiaryListUseCase(
        instance, provideDiaryListUseCaseProvider.get());
    return instance;
  }

  /**
   * Builds a new use case on each call. Unlike the memoized list use case, it reads the executors
   * directly from applicationComponent and null-checks them on each call.
   */
  private DiaryListUseTrashCase getDiaryListUseTrashCase() {
    return new DiaryListUseTrashCase(
        provideDiaryRepositoryProvider.get(),
        Preconditions.checkNotNull(
            applicationComponent.threadExecutor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built the same way as the trash list use case: a new object on each call, sharing the memoized
   * repository.
   */
  private DiaryDeleteAndUnrecoverableUseCase getDiaryDeleteAndUnrecoverableUseCase() {
    return new DiaryDeleteAndUnrecoverableUseCase(
        provideDiaryRepositoryProvider.get(),
        Preconditions.checkNotNull(
            applicationComponent.threadExecutor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Also built on each call, so each DeleteDiaryListActivity injection gets its own restore use
   * case.
   */
  private DiaryRestoreUseCase getDiaryRestoreUseCase() {
    return new DiaryRestoreUseCase(
        provideDiaryRepositoryProvider.get(),
        Preconditions.checkNotNull(
            applicationComponent.threadExecutor(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(
            applicationComponent.postExecutionThread(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The member injector method named for the list use case receives the DiaryListUseTrashCase
   * here, not the memoized DiaryListUseCase. The other two members get freshly built delete and
   * restore use cases.
   */
  private DeleteDiaryListActivity injectDeleteDiaryListActivity(DeleteDiaryListActivity instance) {
    DeleteDiaryListActivity_MembersInjector.injectDiaryListUseCase(
        instance, this.getDiaryListUseTrashCase());
    DeleteDiaryListActivity_MembersInjector.injectDiaryDeleteAndUnrecoverableUseCase(
        instance, this.getDiaryDeleteAndUnrecoverableUseCase());
    DeleteDiaryListActivity_MembersInjector.injectDiaryRestoreUseCase(
        instance, this.getDiaryRestoreUseCase());
    return instance;
  }

  /**
   * Each adapter below holds only the ApplicationComponent and asks it again on every get. It
   * throws NullPointerException if the answer is null, so a missing app-level binding surfaces at
   * first use rather than at build time.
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
   * Supplies the Context that the diary API and the data factory take.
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
   * Supplies the Gson handed to the diary API.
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
   * Supplies the HttpErrorProcessProxy, which goes into both the API and the data factory.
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
   * Used only for the memoized list use case; the delete-screen use cases fetch the post-execution
   * thread directly.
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
   * Mirrors the post-execution adapter for the ThreadExecutor.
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

  /**
   * Collects the two inputs initialize needs. Setters reject null at once, so a bad argument fails
   * at the call site rather than inside build.
   */
  public static final class Builder {
    private DiaryActivityModule diaryActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Example: builder().applicationComponent(app).build() creates a default DiaryActivityModule
     * and succeeds. Calling builder().build() alone throws IllegalStateException, naming the
     * ApplicationComponent type and saying it must be set.
     */
    public DiaryListActivityComponent build() {
      // The module can be defaulted because it is created here with its no-argument constructor
      // when none was supplied.
      if (diaryActivityModule == null) {
        this.diaryActivityModule = new DiaryActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDiaryListActivityComponent(this);
    }

    // The module is not used by this component; the argument is only null-checked.
    @Deprecated
    public Builder activityModule(ActivityModule activityModule) {
      Preconditions.checkNotNull(activityModule);
      return this;
    }

    /**
     * Calling this twice keeps the last module. Passing null throws NullPointerException.
     */
    public Builder diaryActivityModule(DiaryActivityModule diaryActivityModule) {
      this.diaryActivityModule = Preconditions.checkNotNull(diaryActivityModule);
      return this;
    }

    /**
     * Required before build. The same component is shared by every adapter created in initialize.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
