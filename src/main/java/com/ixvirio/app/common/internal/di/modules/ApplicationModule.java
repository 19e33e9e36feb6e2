/*
 * Supplies the application-scoped objects that the component cannot construct by itself: the
 * application under two types, the location service, Gson, the ClassicFaceFactory singleton, and
 * pass-through bindings that map the domain interfaces ThreadExecutor, PostExecutionThread and
 * three repositories to their concrete classes. The component calls each method once and caches
 * the result, and it builds the concrete argument of a pass-through method before the call.
 */
package com.ixvirio.app.common.internal.di.modules;

import android.content.Context;
import android.location.LocationManager;

import com.dorrotro.common.tools.AppTools;
import com.google.gson.Gson;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.executor.UIThread;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.data.executor.JobExecutor;
import com.ixvirio.app.data.repository.ForumDataRepository;
import com.ixvirio.app.data.repository.ForumUserDataRepository;
import com.ixvirio.app.data.repository.ImageDataRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ForumUserRepository;
import com.ixvirio.app.domain.repository.ImageRepository;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The application-wide bindings that are no @Inject class of their own: the application, system
 * services, the app's Gson, the executors and the implementations of the domain repositories.
 */
@Module
public class ApplicationModule {
    /**
     * Set once at construction and not checked here; if it is null, the component's null check on
     * Context fails at first use.
     */
    private final BaseApplication application;

    public ApplicationModule(BaseApplication application) {
        this.application = application;
    }

    @Provides
    @Singleton
    public Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    public BaseApplication provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    public LocationManager provideLocationManager() {
        // Asks the application for the location service; a null answer makes the component's null
        // check throw on first use.
        return (LocationManager) application.getSystemService(Context.LOCATION_SERVICE);
    }

    @Provides
    @Singleton
    public Gson provideGson() {
        return AppTools.getGson();
    }

    @Provides
    @Singleton
    public ThreadExecutor provideThreadExecutor(JobExecutor jobExecutor) {
        return jobExecutor;
    }

    @Provides
    @Singleton
    public PostExecutionThread providePostExecutionThread(UIThread uiThread) {
        return uiThread;
    }

    @Provides
    @Singleton
    public ClassicFaceFactory provideClassicFaceFactory() {
        return ClassicFaceFactory.getInstance();
    }

    @Provides
    @Singleton
    public ForumRepository provideForumRepository(ForumDataRepository forumDataRepository) {
        // Returns its argument, so forumRepository() and the data repository provider yield one
        // object.
        return forumDataRepository;
    }

    @Provides
    @Singleton
    public ForumUserRepository provideForumUserRepository(ForumUserDataRepository forumUserDataRepository) {
        return forumUserDataRepository;
    }

    @Provides
    @Singleton
    public ImageRepository provideImageRepository(ImageDataRepository imageDataRepository) {
        return imageDataRepository;
    }
}
