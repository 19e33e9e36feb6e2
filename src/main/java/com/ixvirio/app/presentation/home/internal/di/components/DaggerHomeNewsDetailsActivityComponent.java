/*
 * Builds the news detail screen's component and injects it. builder() returns a Builder; the
 * activity module and application component must be set on it, the home module is optional, and
 * build() checks these before creating the component. Each inject call creates a new presenter
 * through its factory's no-argument method and stores it in the activity, so no state is shared
 * between injections.
 */
package com.ixvirio.app.presentation.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule;
import com.ixvirio.app.presentation.home.presenter.HomeNewsDetailsPresenter_Factory;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsDetailsActivity_MembersInjector;

import dagger.internal.Preconditions;

/**
 * HomeNewsDetailsActivityComponent written in the shape Dagger generates.
 */
public final class DaggerHomeNewsDetailsActivityComponent implements HomeNewsDetailsActivityComponent {
  /**
   * The presenter is built from no arguments, so nothing from the builder is kept.
   */
  private DaggerHomeNewsDetailsActivityComponent(Builder builder) {
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(HomeNewsDetailsActivity homeNewsDetailsActivity) {
    // A second inject on the same activity replaces its presenter with a fresh instance rather
    // than reusing the first.
    HomeNewsDetailsActivity_MembersInjector.injectMPresenter(homeNewsDetailsActivity, HomeNewsDetailsPresenter_Factory.newHomeNewsDetailsPresenter());
  }

  public static final class Builder {
    private ActivityModule activityModule;

    private HomeActivityModule homeActivityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The activity module and the application component are required; the home module defaults
     * to a new one.
     */
    public HomeNewsDetailsActivityComponent build() {
      // The checks run in field order, so when both required parts are missing the activity module
      // is the one reported.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (homeActivityModule == null) {
        this.homeActivityModule = new HomeActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeNewsDetailsActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Null is rejected here with an exception, not left for build() to find.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder homeActivityModule(HomeActivityModule homeActivityModule) {
      this.homeActivityModule = Preconditions.checkNotNull(homeActivityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
