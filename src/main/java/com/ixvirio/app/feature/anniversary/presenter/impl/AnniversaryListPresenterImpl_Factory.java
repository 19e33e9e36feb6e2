/*
 * Builds AnniversaryListPresenterImpl for Dagger by calling the no-argument constructor and then
 * assigning both use-case fields through AnniversaryListPresenterImpl_MembersInjector. get reads
 * each provider again on every call. create wraps two providers in a factory, and provideInstance
 * does the same build without one. The list use case is injected before the delete use case, the
 * reverse of the presenter's field order.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.ixvirio.app.domain.interactor.anniversary.DeleteAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class used to construct instances of {@link AnniversaryListPresenterImpl} using the
 * {@code @Inject} constructor.
 *
 * <p>This class should not be directly referenced in binary code; changes to this {@code public}
 * class's name or package will not be treated as breaking changes.
 */
public final class AnniversaryListPresenterImpl_Factory implements Factory<AnniversaryListPresenterImpl> {
  /**
   * Providers are held rather than values, so every get obtains its use cases afresh from the
   * bindings.
   */
  private final Provider<GetAnniversaryListUseCase> mGetAnniversaryListUseCaseProvider;

  private final Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider;

  public AnniversaryListPresenterImpl_Factory(
      Provider<GetAnniversaryListUseCase> mGetAnniversaryListUseCaseProvider,
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider) {
    this.mGetAnniversaryListUseCaseProvider = mGetAnniversaryListUseCaseProvider;
    this.mDeleteAnniversaryUseCaseProvider = mDeleteAnniversaryUseCaseProvider;
  }

  @Override
  public AnniversaryListPresenterImpl get() {
    return provideInstance(mGetAnniversaryListUseCaseProvider, mDeleteAnniversaryUseCaseProvider);
  }

  public static AnniversaryListPresenterImpl provideInstance(
      Provider<GetAnniversaryListUseCase> mGetAnniversaryListUseCaseProvider,
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider) {
    AnniversaryListPresenterImpl instance = new AnniversaryListPresenterImpl();
    // The order of these two injections does not matter, since each sets an independent field.
    AnniversaryListPresenterImpl_MembersInjector.injectMGetAnniversaryListUseCase(instance, mGetAnniversaryListUseCaseProvider.get());
    AnniversaryListPresenterImpl_MembersInjector.injectMDeleteAnniversaryUseCase(instance, mDeleteAnniversaryUseCaseProvider.get());
    return instance;
  }

  public static AnniversaryListPresenterImpl_Factory create(
      Provider<GetAnniversaryListUseCase> mGetAnniversaryListUseCaseProvider,
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider) {
    return new AnniversaryListPresenterImpl_Factory(mGetAnniversaryListUseCaseProvider, mDeleteAnniversaryUseCaseProvider);
  }

  /**
   * Returns an object whose use-case fields are still null; destroy or any request on it would
   * throw until both are injected.
   */
  public static AnniversaryListPresenterImpl newAnniversaryListPresenterImpl() {
    return new AnniversaryListPresenterImpl();
  }
}
