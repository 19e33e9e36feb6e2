/*
 * Declares an activity-scoped component: ActivityModule supplies only the Activity, which
 * @PerActivity keeps for the component's life, while every other method is served by the
 * same-named method of the ApplicationComponent it is built with, so those are the application's
 * single instances. ForumUserRepository and FilesBatchUploadApi are not re-exposed, so components
 * that depend on this one cannot reach them.
 */
package com.ixvirio.app.common.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.ixvirio.app.common.application.BaseApplication;
import com.ixvirio.app.common.application.proxy.ApplicationActionProxy;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.common.view.ClassicFaceFactory;
import com.ixvirio.app.common.view.activity.BaseActivity;
import com.ixvirio.app.data.cache.ForumUserInfoCache;
import com.ixvirio.app.data.cache.HomeMainCoupleInfoCache;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.internal.di.PerActivity;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ImageRepository;

import dagger.Component;

/**
 * Base of the activity components: the activity itself and the application's shared objects,
 * exposed to the fragment components that depend on an activity component.
 */
@PerActivity
@Component(dependencies = ApplicationComponent.class, modules = ActivityModule.class)
public interface ActivityComponent {

    Activity activity();

    /**
     * Comes from ApplicationComponent, so it is the application, not the activity; use activity()
     * where an activity context is needed.
     */
    Context context();

    BaseApplication application();

    ApplicationActionProxy applicationActionProxy();

    LocationManager locationManager();

    AppSettingsRepository appSettingsRepository();

    UserConfigRepository userConfigRepository();

    ForumUserInfoCache forumUserInfoCache();

    ForumRepository forumRepository();

    HomeMainCoupleInfoCache homeMainCoupleInfoCache();

    HttpErrorProcessProxy httpErrorProcessProxy();

    DatabaseFactory databaseFactory();

    ClassicFaceFactory classicFaceFactory();

    ThreadExecutor threadExecutor();

    PostExecutionThread postExecutionThread();

    ImageRepository imageRepository();

    Gson gson();

    /**
     * Fills the injected members of BaseActivity and its supertypes; members declared only in a
     * subclass are not set by this method.
     */
    void inject(BaseActivity baseActivity);
}
