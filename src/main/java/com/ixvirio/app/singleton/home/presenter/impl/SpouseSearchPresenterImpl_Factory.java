/*
 * Builds SpouseSearchPresenterImpl instances for Dagger from a provider of the invite
 * share-content use case.
 */
package com.ixvirio.app.singleton.home.presenter.impl;

import com.ixvirio.app.domain.interactor.single.GetInviteShareContentUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SpouseSearchPresenterImpl_Factory implements Factory<SpouseSearchPresenterImpl> {
  private final Provider<GetInviteShareContentUseCase> getInviteShareContentUseCaseProvider;

  public SpouseSearchPresenterImpl_Factory(
      Provider<GetInviteShareContentUseCase> getInviteShareContentUseCaseProvider) {
    this.getInviteShareContentUseCaseProvider = getInviteShareContentUseCaseProvider;
  }

  @Override
  public SpouseSearchPresenterImpl get() {
    // Each get call asks the provider for a use case and constructs a new presenter, so presenters
    // are never reused by this factory.
    return provideInstance(getInviteShareContentUseCaseProvider);
  }

  public static SpouseSearchPresenterImpl provideInstance(
      Provider<GetInviteShareContentUseCase> getInviteShareContentUseCaseProvider) {
    return new SpouseSearchPresenterImpl(getInviteShareContentUseCaseProvider.get());
  }

  /**
   * Wraps the provider without calling it; no use case is fetched until get.
   */
  public static SpouseSearchPresenterImpl_Factory create(
      Provider<GetInviteShareContentUseCase> getInviteShareContentUseCaseProvider) {
    return new SpouseSearchPresenterImpl_Factory(getInviteShareContentUseCaseProvider);
  }

  /**
   * Skips the provider and builds a presenter directly from a use case the caller already holds.
   */
  public static SpouseSearchPresenterImpl newSpouseSearchPresenterImpl(
      GetInviteShareContentUseCase getInviteShareContentUseCase) {
    return new SpouseSearchPresenterImpl(getInviteShareContentUseCase);
  }
}
