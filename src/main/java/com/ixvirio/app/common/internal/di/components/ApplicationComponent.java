/*
 * Declares the root component, built through DaggerApplicationComponent's builder with an
 * ApplicationModule that holds the application. Each method hands out an object cached for the
 * component's lifetime, so repeated calls share the same instance, as do the activity components
 * that read these methods. Unlike ActivityComponent, it also exposes ForumUserRepository and
 * FilesBatchUploadApi.
 */
package com.ixvirio.app.common.internal.di.components;

import android.content.Context;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.application.proxy.ApplicationActionProxy;
import com.ixvirio.app.common.internal.di.modules.ApplicationModule;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.data.cache.ForumUserInfoCache;
import com.ixvirio.app.data.cache.HomeMainCoupleInfoCache;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.upload.FilesBatchUploadApi;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ForumUserRepository;
import com.ixvirio.app.domain.repository.ImageRepository;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The objects the whole app shares, one of each, living as long as the application. Activity and
 * fragment components depend on it.
 */
@Singleton
@Component(modules = ApplicationModule.class)
public interface ApplicationComponent {

    /**
     * The application object itself, the same instance as application(), supplied through
     * ApplicationModule.
     */
    Context context();

    BaseApplication application();

    ApplicationActionProxy applicationActionProxy();

    LocationManager locationManager();

    AppSettingsRepository appSettingsRepository();

    UserConfigRepository userConfigRepository();

    ForumUserInfoCache forumUserInfoCache();

    ForumRepository forumRepository();

    /**
     * The same object as the ForumUserDataRepository that the module binds it to.
     */
    ForumUserRepository forumUserRepository();

    HomeMainCoupleInfoCache homeMainCoupleInfoCache();

    HttpErrorProcessProxy httpErrorProcessProxy();

    DatabaseFactory databaseFactory();

    ClassicFaceFactory classicFaceFactory();

    ThreadExecutor threadExecutor();

    PostExecutionThread postExecutionThread();

    ImageRepository imageRepository();

    /**
     * Shared with the image repository, which holds this same instance.
     */
    FilesBatchUploadApi filesBatchUploadApi();

    Gson gson();
}
