/*
 * Built with a provider of the task use case. injectMembers asks the provider for a value each
 * time it is called and hands it to the static injector, which sets the page's field directly.
 */
package com.ixvirio.app.classes.settings;

import com.ixvirio.app.domain.interactor.home.HomeStreetTaskCompleteUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger-shaped members injector (written by hand): writes the task use case into the about
 * page's non-private field.
 */
public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final Provider<HomeStreetTaskCompleteUseCase> mHomeStreetTaskCompleteUseCaseProvider;

  public AboutActivity_MembersInjector(Provider<HomeStreetTaskCompleteUseCase> mHomeStreetTaskCompleteUseCaseProvider) {
    this.mHomeStreetTaskCompleteUseCaseProvider = mHomeStreetTaskCompleteUseCaseProvider;
  }

  /**
   * Factory for the injector, taking the same provider.
   */
  public static MembersInjector<AboutActivity> create(Provider<HomeStreetTaskCompleteUseCase> mHomeStreetTaskCompleteUseCaseProvider) {
    return new AboutActivity_MembersInjector(mHomeStreetTaskCompleteUseCaseProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    injectMHomeStreetTaskCompleteUseCase(instance, mHomeStreetTaskCompleteUseCaseProvider.get());
  }

  /**
   * Callable without an injector instance; the field has to be reachable from this package for the
   * assignment to compile.
   */
  public static void injectMHomeStreetTaskCompleteUseCase(AboutActivity instance, HomeStreetTaskCompleteUseCase useCase) {
    instance.mHomeStreetTaskCompleteUseCase = useCase;
  }
}
