/*
 * Builds the home news activity's injector. Builder checks its inputs, initialize wires two
 * database factories on one DatabaseFactory provider read from the application component, and
 * inject sets the activity's presenter and both databases. Each inject call asks the factories
 * again and creates a new presenter.
 */
package com.ixvirio.app.presentation.home.internal.di.components;

import com.ixvirio.app.common.internal.di.components.ApplicationComponent;
import com.ixvirio.app.common.internal.di.modules.ActivityModule;
import com.ixvirio.app.data.database.DatabaseFactory;
import com.ixvirio.app.data.database.news.impl.DynamicDataBaseImpl_Factory;
import com.ixvirio.app.data.database.test.impl.TestEntityDataBaseImpl_Factory;
import com.ixvirio.app.presentation.home.internal.di.modules.HomeActivityModule;
import com.ixvirio.app.presentation.home.presenter.HomeNewsPresenter_Factory;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity;
import com.ixvirio.app.presentation.home.view.activity.HomeNewsActivity_MembersInjector;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * HomeNewsActivityComponent written in the shape Dagger generates; the love track repository is scoped to the component (one per activity), the rest is built for each injection.
 */
public final class DaggerHomeNewsActivityComponent implements HomeNewsActivityComponent {
  /**
   * Message for checkNotNull when the application component returns null for databaseFactory.
   */
  private static final String NULL_COMPONENT_METHOD = "Cannot return null from a non-@Nullable component method";

  /**
   * Created once in initialize and reused by every inject call.
   */
  private DynamicDataBaseImpl_Factory dynamicDataBaseImplProvider;

  private TestEntityDataBaseImpl_Factory testEntityDataBaseImplProvider;

  private DaggerHomeNewsActivityComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    // Calls databaseFactory() on the application component each time it is asked; a null there
    // throws a NullPointerException with NULL_COMPONENT_METHOD.
    Provider<DatabaseFactory> databaseFactoryProvider = () -> Preconditions.checkNotNull(applicationComponent.databaseFactory(), NULL_COMPONENT_METHOD);
    // Both database factories share this one provider, so both read the same application
    // component.
    this.dynamicDataBaseImplProvider = DynamicDataBaseImpl_Factory.create(databaseFactoryProvider);
    this.testEntityDataBaseImplProvider = TestEntityDataBaseImpl_Factory.create(databaseFactoryProvider);
  }

  @Override
  public void inject(HomeNewsActivity homeNewsActivity) {
    // A new presenter is made on every inject call, through the presenter factory's static method.
    HomeNewsActivity_MembersInjector.injectMPresenter(homeNewsActivity, HomeNewsPresenter_Factory.newHomeNewsPresenter());
    HomeNewsActivity_MembersInjector.injectDynamicDataBase(homeNewsActivity, dynamicDataBaseImplProvider.get());
    HomeNewsActivity_MembersInjector.injectTestDataBase(homeNewsActivity, testEntityDataBaseImplProvider.get());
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
    public HomeNewsActivityComponent build() {
      // The activity module is checked first, so if both it and the application component are
      // missing, the exception names ActivityModule.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (homeActivityModule == null) {
        this.homeActivityModule = new HomeActivityModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeNewsActivityComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // A null argument fails here at once instead of at build().
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder homeActivityModule(HomeActivityModule homeActivityModule) {
      this.homeActivityModule = Preconditions.checkNotNull(homeActivityModule);
      return this;
    }

    /**
     * Required; build() throws IllegalStateException if this was never called.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
