/*
 * A Dagger component for one settings activity, built from an ActivityModule and an
 * ApplicationComponent. It returns the activity from the module and forwards every other
 * dependency accessor to the application component. If the application component returns null, the
 * accessor throws a NullPointerException. Its only real injection target is
 * SettingFeedbackActivity, which receives a newly built LogApi; the BaseActivity overload injects
 * nothing. The Builder requires both inputs before construction. initialize then wires the
 * activity provider and stores the application component that all later calls delegate to.
 */
package com.ixvirio.app.classes.settings.inject.components;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.ixvirio.app.classes.settings.SettingFeedbackActivity;
import com.ixvirio.app.classes.settings.SettingFeedbackActivity_MembersInjector;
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
import com.ixvirio.app.data.net.BaseApi_MembersInjector;
import com.ixvirio.app.data.net.HttpErrorProcessProxy;
import com.ixvirio.app.data.net.XeaHttpParamsProcessor;
import com.ixvirio.app.data.net.base.LogApi;
import com.ixvirio.app.data.net.base.LogApi_Factory;
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ImageRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSingleSettingActivityComponent implements SingleSettingActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the module's activity factory runs at most once per component and
   * the same Activity is returned afterwards.
   */
  private Provider<Activity> activityProvider;

  /**
   * The source of every shared dependency. It is set once in initialize and is non-null, because
   * build rejects a missing one.
   */
  private ApplicationComponent applicationComponent;

  private DaggerSingleSettingActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call creates a new processor wrapping the application's AppSettingsRepository.
   */
  private XeaHttpParamsProcessor getXeaHttpParamsProcessor() {
    return new XeaHttpParamsProcessor(Preconditions.checkNotNull(this.applicationComponent.appSettingsRepository(), "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Builds a new LogApi on every call from the context, a fresh params processor and the error
   * proxy. It then fills the inherited Gson and settings fields through injectLogApi. Nothing is
   * cached, so each injected activity gets its own LogApi instance.
   */
  private LogApi getLogApi() {
    return injectLogApi(LogApi_Factory.newLogApi(Preconditions.checkNotNull(this.applicationComponent.context(), "Cannot return null from a non-@Nullable component method"), this.getXeaHttpParamsProcessor(), Preconditions.checkNotNull(this.applicationComponent.httpErrorProcessProxy(), "Cannot return null from a non-@Nullable component method")));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // builder.activityModule is non-null here because build checks it before calling the
    // constructor.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));

    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public Activity activity() {
    return this.activityProvider.get();
  }

  @Override
  public Context context() {
    // This and each accessor below query the application component on every call. A null result
    // throws with this message, so a misconfigured application component fails at the first lookup
    // rather than later at use.
    return Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BaseApplication application() {
    return Preconditions.checkNotNull(applicationComponent.application(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ApplicationActionProxy applicationActionProxy() {
    return Preconditions.checkNotNull(applicationComponent.applicationActionProxy(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public LocationManager locationManager() {
    return Preconditions.checkNotNull(applicationComponent.locationManager(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public AppSettingsRepository appSettingsRepository() {
    return Preconditions.checkNotNull(applicationComponent.appSettingsRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public UserConfigRepository userConfigRepository() {
    return Preconditions.checkNotNull(applicationComponent.userConfigRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ForumUserInfoCache forumUserInfoCache() {
    return Preconditions.checkNotNull(applicationComponent.forumUserInfoCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ForumRepository forumRepository() {
    return Preconditions.checkNotNull(applicationComponent.forumRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HomeMainCoupleInfoCache homeMainCoupleInfoCache() {
    return Preconditions.checkNotNull(applicationComponent.homeMainCoupleInfoCache(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public HttpErrorProcessProxy httpErrorProcessProxy() {
    return Preconditions.checkNotNull(applicationComponent.httpErrorProcessProxy(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public DatabaseFactory databaseFactory() {
    return Preconditions.checkNotNull(applicationComponent.databaseFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ClassicFaceFactory classicFaceFactory() {
    return Preconditions.checkNotNull(applicationComponent.classicFaceFactory(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ThreadExecutor threadExecutor() {
    return Preconditions.checkNotNull(applicationComponent.threadExecutor(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public PostExecutionThread postExecutionThread() {
    return Preconditions.checkNotNull(applicationComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public ImageRepository imageRepository() {
    return Preconditions.checkNotNull(applicationComponent.imageRepository(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public Gson gson() {
    return Preconditions.checkNotNull(applicationComponent.gson(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public void inject(SettingFeedbackActivity settingFeedbackActivity) {
    injectSettingFeedbackActivity(settingFeedbackActivity);
  }

  /**
   * Nothing is injected: this component supplies no members for BaseActivity.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
  }

  /**
   * These two fields are set after construction because LogApi takes them as member dependencies
   * from BaseApi, not as constructor arguments.
   */
  private LogApi injectLogApi(LogApi instance) {
    BaseApi_MembersInjector.injectMGson(instance, Preconditions.checkNotNull(this.applicationComponent.gson(), "Cannot return null from a non-@Nullable component method"));
    BaseApi_MembersInjector.injectMAppSettingsRepository(instance, Preconditions.checkNotNull(this.applicationComponent.appSettingsRepository(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private SettingFeedbackActivity injectSettingFeedbackActivity(SettingFeedbackActivity instance) {
    // Only the LogApi field of the activity is filled here.
    SettingFeedbackActivity_MembersInjector.injectLogApi(instance, this.getLogApi());
    return instance;
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * Both setters must be called first. A missing input throws IllegalStateException naming the
     * class's canonical name followed by "must be set".
     */
    public SingleSettingActivityComponent build() {
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSingleSettingActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected when set, so the checks in build only catch a setter that was never
      // called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
