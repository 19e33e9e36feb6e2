/*
 * Builds the application's object graph: builder(), applicationModule(module) and build() hand the
 * module to initialize, which only stores providers, and each ApplicationComponent method then
 * calls get() on its provider. Objects that the module supplies pass through a null check; the
 * rest are constructed here from other providers' get() results, so asking for a repository first
 * builds what lies under it. For example, the first forumRepository() call obtains the context,
 * database factory, settings repository, Gson, error proxy, a params processor for each API and
 * two APIs before the ForumDataRepository itself. Domain interfaces resolve to the same cached
 * data-class objects through the module's pass-through methods.
 */
package com.ixvirio.app.common.internal.di.components;

import android.content.Context;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.application.proxy.ApplicationActionProxy;
import com.ixvirio.app.common.executor.UIThread;
import com.ixvirio.app.common.internal.di.modules.ApplicationModule;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.data.cache.ForumUserInfoCache;
import com.ixvirio.app.data.cache.HomeMainCoupleInfoCache;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.executor.JobExecutor;
import com.ixvirio.app.data.net.BaseApi;
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor_Factory;
import com.ixvirio.app.data.net.forum.ForumTopicApi;
import com.ixvirio.app.data.net.forum.ForumUserApi;
import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.ForumDataRepository;
import com.ixvirio.app.data.repository.ForumUserDataRepository;
import com.ixvirio.app.data.repository.ImageDataRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ForumUserRepository;
import com.ixvirio.app.domain.repository.ImageRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * ApplicationComponent written in the shape Dagger generates: every binding is a @Singleton, so
 * each provider is wrapped in DoubleCheck and builds its object once, on first use. The APIs get
 * Gson and the settings by field injection after construction, as BaseApi expects.
 */
public final class DaggerApplicationComponent implements ApplicationComponent {
    /**
     * Message of the NullPointerException that Preconditions.checkNotNull throws when a module
     * method returns null; the failure surfaces at the first get() of that provider, not at
     * build().
     */
    private static final String NULL_PROVIDES = "Cannot return null from a non-@Nullable @Provides method";

    /**
     * Each provider field is assigned once in initialize and read only through get(); fields named
     * provide…Provider call a method of ApplicationModule, and the others, except the params
     * processor, construct their class here.
     */
    private Provider<Context> provideContextProvider;
    private Provider<BaseApplication> provideApplicationProvider;
    private Provider<ApplicationActionProxy> applicationActionProxyProvider;
    private Provider<LocationManager> provideLocationManagerProvider;
    private Provider<AppSettingsRepository> appSettingsRepositoryProvider;
    private Provider<UserConfigRepository> userConfigRepositoryProvider;
    private Provider<DatabaseFactory> databaseFactoryProvider;
    private Provider<ForumUserInfoCache> forumUserInfoCacheProvider;
    private Provider<HttpErrorProcessProxy> httpErrorProcessProxyProvider;
    private Provider<Gson> provideGsonProvider;
    private Provider<XeaHttpParamsProcessor> xeaHttpParamsProcessorProvider;
    /**
     * The data class and its domain interface have separate providers, but the interface provider
     * passes the data-class provider's cached object to the module, so both yield one instance.
     */
    private Provider<ForumUserDataRepository> forumUserDataRepositoryProvider;
    private Provider<ForumUserRepository> provideForumUserRepositoryProvider;
    private Provider<ForumDataRepository> forumDataRepositoryProvider;
    private Provider<ForumRepository> provideForumRepositoryProvider;
    private Provider<HomeMainCoupleInfoCache> homeMainCoupleInfoCacheProvider;
    private Provider<ClassicFaceFactory> provideClassicFaceFactoryProvider;
    private Provider<JobExecutor> jobExecutorProvider;
    private Provider<ThreadExecutor> provideThreadExecutorProvider;
    private Provider<UIThread> uIThreadProvider;
    private Provider<PostExecutionThread> providePostExecutionThreadProvider;
    private Provider<FilesBatchUploadApi> filesBatchUploadApiProvider;
    private Provider<ImageDataRepository> imageDataRepositoryProvider;
    private Provider<ImageRepository> provideImageRepositoryProvider;

    /**
     * Private: only Builder.build calls it, after checking that the module is set.
     */
    private DaggerApplicationComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: each provider uses the providers assigned above it. Nothing is built here.
     */
    private void initialize(final Builder builder) {
        // Held in a final local so the lambdas capture the module itself; the builder is not kept
        // after this method.
        final ApplicationModule module = builder.applicationModule;
        this.provideContextProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideContext(), NULL_PROVIDES));
        this.provideApplicationProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideApplication(), NULL_PROVIDES));
        // Built with its no-argument constructor; this one instance serves every caller of
        // applicationActionProxy() for the component's life.
        this.applicationActionProxyProvider = DoubleCheck.provider(ApplicationActionProxy::new);
        this.provideLocationManagerProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideLocationManager(), NULL_PROVIDES));
        // Must be assigned before the params-processor factory below, which receives this provider
        // object at that point instead of reading the field later as the lambdas do.
        this.appSettingsRepositoryProvider = DoubleCheck.provider(
                () -> new AppSettingsRepository(provideContextProvider.get()));
        this.userConfigRepositoryProvider = DoubleCheck.provider(
                () -> new UserConfigRepository(provideContextProvider.get()));
        this.databaseFactoryProvider = DoubleCheck.provider(
                () -> new DatabaseFactory(provideContextProvider.get()));
        // The first get() also creates the DatabaseFactory from the context, and
        // forumDataRepository later receives that same factory.
        this.forumUserInfoCacheProvider = DoubleCheck.provider(
                () -> new ForumUserInfoCache(databaseFactoryProvider.get()));
        // One error proxy is passed to every API built below: both forum APIs and the upload API
        // receive this same instance.
        this.httpErrorProcessProxyProvider = DoubleCheck.provider(HttpErrorProcessProxy::new);
        this.provideGsonProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideGson(), NULL_PROVIDES));
        // Not scoped: each API gets its own params processor.
        this.xeaHttpParamsProcessorProvider = XeaHttpParamsProcessor_Factory.create(appSettingsRepositoryProvider);
        // Builds a ForumUserApi, fills its Gson and settings fields, then wraps it with the user
        // info cache; this API instance belongs to this repository alone.
        this.forumUserDataRepositoryProvider = DoubleCheck.provider(
                () -> new ForumUserDataRepository(injectBaseApi(new ForumUserApi(provideContextProvider.get(),
                        xeaHttpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get())),
                        forumUserInfoCacheProvider.get()));
        this.provideForumUserRepositoryProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideForumUserRepository(forumUserDataRepositoryProvider.get()), NULL_PROVIDES));
        // Builds its own ForumTopicApi and a second ForumUserApi, separate from the one inside
        // ForumUserDataRepository; each API has its own params processor, and both share the error
        // proxy, while the repository gets the cached database factory.
        this.forumDataRepositoryProvider = DoubleCheck.provider(
                () -> new ForumDataRepository(databaseFactoryProvider.get(),
                        injectBaseApi(new ForumTopicApi(provideContextProvider.get(),
                                xeaHttpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get())),
                        injectBaseApi(new ForumUserApi(provideContextProvider.get(),
                                xeaHttpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get()))));
        this.provideForumRepositoryProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideForumRepository(forumDataRepositoryProvider.get()), NULL_PROVIDES));
        this.homeMainCoupleInfoCacheProvider = DoubleCheck.provider(
                () -> new HomeMainCoupleInfoCache(provideContextProvider.get()));
        // ClassicFaceFactory.getInstance keeps its own process-wide instance, so this provider and
        // direct getInstance callers see the same factory.
        this.provideClassicFaceFactoryProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideClassicFaceFactory(), NULL_PROVIDES));
        this.jobExecutorProvider = DoubleCheck.provider(JobExecutor::new);
        this.provideThreadExecutorProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideThreadExecutor(jobExecutorProvider.get()), NULL_PROVIDES));
        // Creates the single UIThread; the module returns it unchanged as the PostExecutionThread,
        // so postExecutionThread() schedules on the Android main thread.
        this.uIThreadProvider = DoubleCheck.provider(UIThread::new);
        this.providePostExecutionThreadProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.providePostExecutionThread(uIThreadProvider.get()), NULL_PROVIDES));
        // The upload API is cached itself, so filesBatchUploadApi() and ImageDataRepository hold
        // the same instance.
        this.filesBatchUploadApiProvider = DoubleCheck.provider(
                () -> injectBaseApi(new FilesBatchUploadApi(provideContextProvider.get(),
                        xeaHttpParamsProcessorProvider.get(), httpErrorProcessProxyProvider.get())));
        this.imageDataRepositoryProvider = DoubleCheck.provider(
                () -> new ImageDataRepository(filesBatchUploadApiProvider.get()));
        this.provideImageRepositoryProvider = DoubleCheck.provider(
                () -> Preconditions.checkNotNull(module.provideImageRepository(imageDataRepositoryProvider.get()), NULL_PROVIDES));
    }

    /**
     * Sets BaseApi's Gson and settings fields on an already-built API and returns the same object,
     * so it can wrap a constructor call inline. It is called only inside provider lambdas, so the
     * Gson and settings providers it reads are already assigned by then.
     */
    private <T extends BaseApi> T injectBaseApi(T instance) {
        BaseApi_MembersInjector.injectMGson(instance, provideGsonProvider.get());
        BaseApi_MembersInjector.injectMAppSettingsRepository(instance, appSettingsRepositoryProvider.get());
        return instance;
    }

    @Override
    public Context context() {
        // Returns the application, as ApplicationModule.provideContext does; every call gives the
        // same object.
        return provideContextProvider.get();
    }

    @Override
    public BaseApplication application() {
        return provideApplicationProvider.get();
    }

    @Override
    public ApplicationActionProxy applicationActionProxy() {
        return applicationActionProxyProvider.get();
    }

    @Override
    public LocationManager locationManager() {
        return provideLocationManagerProvider.get();
    }

    @Override
    public AppSettingsRepository appSettingsRepository() {
        return appSettingsRepositoryProvider.get();
    }

    @Override
    public UserConfigRepository userConfigRepository() {
        return userConfigRepositoryProvider.get();
    }

    @Override
    public ForumUserInfoCache forumUserInfoCache() {
        return forumUserInfoCacheProvider.get();
    }

    @Override
    public ForumRepository forumRepository() {
        // Returns the ForumDataRepository instance through the module's pass-through binding.
        return provideForumRepositoryProvider.get();
    }

    @Override
    public ForumUserRepository forumUserRepository() {
        return provideForumUserRepositoryProvider.get();
    }

    @Override
    public HomeMainCoupleInfoCache homeMainCoupleInfoCache() {
        return homeMainCoupleInfoCacheProvider.get();
    }

    @Override
    public HttpErrorProcessProxy httpErrorProcessProxy() {
        return httpErrorProcessProxyProvider.get();
    }

    @Override
    public DatabaseFactory databaseFactory() {
        return databaseFactoryProvider.get();
    }

    @Override
    public ClassicFaceFactory classicFaceFactory() {
        return provideClassicFaceFactoryProvider.get();
    }

    @Override
    public ThreadExecutor threadExecutor() {
        return provideThreadExecutorProvider.get();
    }

    @Override
    public PostExecutionThread postExecutionThread() {
        return providePostExecutionThreadProvider.get();
    }

    @Override
    public ImageRepository imageRepository() {
        return provideImageRepositoryProvider.get();
    }

    @Override
    public FilesBatchUploadApi filesBatchUploadApi() {
        return filesBatchUploadApiProvider.get();
    }

    @Override
    public Gson gson() {
        return provideGsonProvider.get();
    }

    /**
     * Collects the one required module before build; a Builder can be built more than once, and
     * each build gives a new component with its own cached objects.
     */
    public static final class Builder {
        private ApplicationModule applicationModule;

        private Builder() {
        }

        /**
         * The module is required; a missing one fails here with IllegalStateException.
         */
        public ApplicationComponent build() {
            if (applicationModule == null) {
                throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerApplicationComponent(this);
        }

        /**
         * Rejects null at once with NullPointerException; a second call replaces the module set
         * earlier.
         */
        public Builder applicationModule(ApplicationModule applicationModule) {
            this.applicationModule = Preconditions.checkNotNull(applicationModule);
            return this;
        }
    }
}
