/*
 * Builds HomeStreetDataStoreFactory from five providers. get() resolves them and constructs the
 * object inline, and create is the single static entry point.
 */
package com.ixvirio.app.data.repository.datasource.home.street;

import android.content.Context;
import com.ixvirio.app.data.net.forum.ForumUpdateCountApi;
import com.ixvirio.app.data.net.street.HomeStreetApi;
import com.ixvirio.app.data.net.street.TaskAPI;
import com.ixvirio.app.data.net.street.TaskCompleteApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for HomeStreetDataStoreFactory.
 */
public final class HomeStreetDataStoreFactory_Factory implements Factory<HomeStreetDataStoreFactory> {
  /**
   * The five providers are kept unresolved and in the constructor's parameter order: context, home
   * street API, task API, task completion API and forum update count API.
   */
  private final Provider<Context> contextProvider;

  private final Provider<HomeStreetApi> homeStreetApiProvider;

  private final Provider<TaskAPI> taskAPIProvider;

  private final Provider<TaskCompleteApi> taskCompleteApiProvider;

  private final Provider<ForumUpdateCountApi> forumUpdateCountApiProvider;

  public HomeStreetDataStoreFactory_Factory(
      Provider<Context> contextProvider,
      Provider<HomeStreetApi> homeStreetApiProvider,
      Provider<TaskAPI> taskAPIProvider,
      Provider<TaskCompleteApi> taskCompleteApiProvider,
      Provider<ForumUpdateCountApi> forumUpdateCountApiProvider) {
    this.contextProvider = contextProvider;
    this.homeStreetApiProvider = homeStreetApiProvider;
    this.taskAPIProvider = taskAPIProvider;
    this.taskCompleteApiProvider = taskCompleteApiProvider;
    this.forumUpdateCountApiProvider = forumUpdateCountApiProvider;
  }

  @Override
  public HomeStreetDataStoreFactory get() {
    // Resolves each provider once, left to right, and returns a new object on every call. The
    // @PerActivity reuse is not applied here, so it relies on whatever wraps this factory.
    return new HomeStreetDataStoreFactory(contextProvider.get(), homeStreetApiProvider.get(), taskAPIProvider.get(), taskCompleteApiProvider.get(), forumUpdateCountApiProvider.get());
  }

  public static HomeStreetDataStoreFactory_Factory create(
      Provider<Context> contextProvider,
      Provider<HomeStreetApi> homeStreetApiProvider,
      Provider<TaskAPI> taskAPIProvider,
      Provider<TaskCompleteApi> taskCompleteApiProvider,
      Provider<ForumUpdateCountApi> forumUpdateCountApiProvider) {
    // Only stores the providers, so the first lookups happen at the first get().
    return new HomeStreetDataStoreFactory_Factory(contextProvider, homeStreetApiProvider, taskAPIProvider, taskCompleteApiProvider, forumUpdateCountApiProvider);
  }
}
