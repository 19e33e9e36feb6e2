/*
 * Builds a per-activity component from an activity module and the application component. Each
 * object accessor forwards to the application component and throws a NullPointerException with a
 * message if that returns null. activity() comes from the activity module through a provider that
 * creates the activity once and then keeps returning it. inject for the about page builds a new
 * use case from the application's thread executor and post-execution thread on each call, while
 * inject for the settings page and the base activity sets nothing.
 */
package com.ixvirio.app.presentation.internal.di.components;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;

import com.google.gson.Gson;
import com.ixvirio.app.classes.settings.AboutActivity;
import com.ixvirio.app.classes.settings.AboutActivity_MembersInjector;
import com.ixvirio.app.classes.settings.SettingsActivity;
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
import com.ixvirio.app.data.repository.AppSettingsRepository;
import com.ixvirio.app.data.repository.UserConfigRepository;
import com.ixvirio.app.domain.executor.PostExecutionThread;
import com.ixvirio.app.domain.executor.ThreadExecutor;
import com.ixvirio.app.domain.interactor.home.HomeStreetTaskCompleteUseCase;
import com.ixvirio.app.domain.repository.ForumRepository;
import com.ixvirio.app.domain.repository.ImageRepository;
import com.ixvirio.app.presentation.internal.di.modules.IxvirioActivityModule;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger-shaped component of {@link IxvirioActivityComponent} (written by hand): the accessors
 * forward to the application component; the about page gets a new task use case built from its
 * executors.
 */
public final class DaggerIxvirioActivityComponent implements IxvirioActivityComponent {
  /**
   * Wrapped in DoubleCheck, so the module's activity is fetched on the first activity() call and
   * then cached for the life of the component.
   */
  private Provider<Activity> activityProvider;

  /**
   * Used by the forwarding accessors and by the use case; build() ensures it is never null.
   */
  private ApplicationComponent applicationComponent;

  private DaggerIxvirioActivityComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call gives a new, empty builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  private HomeStreetTaskCompleteUseCase getHomeStreetTaskCompleteUseCase() {
    // A new instance on every call, never cached, so two about pages injected by this component
    // each get their own use case.
    return new HomeStreetTaskCompleteUseCase(Preconditions.checkNotNull(this.applicationComponent.threadExecutor(), "Cannot return null from a non-@Nullable component method"), Preconditions.checkNotNull(this.applicationComponent.postExecutionThread(), "Cannot return null from a non-@Nullable component method"));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // This only wraps the factory; no activity is read until activity() is first called.
    this.activityProvider = DoubleCheck.provider(ActivityModule_ActivityFactory.create(builder.activityModule));
    this.applicationComponent = builder.applicationComponent;
  }

  @Override
  public Activity activity() {
    return this.activityProvider.get();
  }

  @Override
  public Context context() {
    // This fails fast with a message instead of handing null to callers.
    return Preconditions.checkNotNull(applicationComponent.context(), "Cannot return null from a non-@Nullable component method");
  }

  @Override
  public BaseApplication application() {
    // Like each accessor after it, this adds nothing of its own: the value is the application
    // component's, checked for null on every call.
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

  /**
   * There is nothing to set on the settings page, so the call is accepted and does nothing.
   */
  @Override
  public void inject(SettingsActivity settingsActivity) {
  }

  @Override
  public void inject(AboutActivity aboutActivity) {
    // Sets the about page's use case field through its members injector, using a use case built
    // just for this call.
    AboutActivity_MembersInjector.injectMHomeStreetTaskCompleteUseCase(aboutActivity, getHomeStreetTaskCompleteUseCase());
  }

  /**
   * Also empty: a base activity gets no members from this component.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
  }

  /**
   * Collects two required parts and one optional module. Each setter rejects null at once, so
   * build() reports only a part that was never set.
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private IxvirioActivityModule ixvirioActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public IxvirioActivityComponent build() {
      if (activityModule == null) {
        // The activity module has no default, so build() throws IllegalStateException naming the
        // module's class.
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (ixvirioActivityModule == null) {
        // Defaults to a new module when none was given.
        this.ixvirioActivityModule = new IxvirioActivityModule();
      }
      if (applicationComponent == null) {
        // Also required: without it, the accessors would have nothing to forward to.
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      // The builder itself is passed to the constructor, which takes what it needs in initialize.
      return new DaggerIxvirioActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected here with a NullPointerException, before build() is ever called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder ixvirioActivityModule(IxvirioActivityModule ixvirioActivityModule) {
      this.ixvirioActivityModule = Preconditions.checkNotNull(ixvirioActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
