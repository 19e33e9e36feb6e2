/*
 * Builds AnniversaryDetailPresenterImpl for Dagger by calling the no-argument constructor and then
 * setting both use-case fields through AnniversaryDetailPresenterImpl_MembersInjector. get reads
 * both providers again on every call. The static create and provideInstance let callers build a
 * factory, or an instance directly, from two providers. newAnniversaryDetailPresenterImpl returns
 * an instance with neither field set.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.ixvirio.app.domain.interactor.anniversary.DeleteAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.home.GetAnniversaryDetailUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory class used to construct instances of {@link AnniversaryDetailPresenterImpl} using the
 * {@code @Inject} constructor.
 *
 * <p>This class should not be directly referenced in binary code; changes to this {@code public}
 * class's name or package will not be treated as breaking changes.
 */
public final class AnniversaryDetailPresenterImpl_Factory implements Factory<AnniversaryDetailPresenterImpl> {
  /**
   * Providers are held instead of values, so each get asks them again; whether that yields a
   * shared or a new use case depends on their bindings.
   */
  private final Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider;

  private final Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider;

  public AnniversaryDetailPresenterImpl_Factory(
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    this.mDeleteAnniversaryUseCaseProvider = mDeleteAnniversaryUseCaseProvider;
    this.mAnniversaryDetailUseCaseProvider = mAnniversaryDetailUseCaseProvider;
  }

  @Override
  public AnniversaryDetailPresenterImpl get() {
    return provideInstance(mDeleteAnniversaryUseCaseProvider, mAnniversaryDetailUseCaseProvider);
  }

  public static AnniversaryDetailPresenterImpl provideInstance(
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    // The instance must exist before injection because the fields are assigned on the constructed
    // object. The delete use case is injected first, then the detail use case.
    AnniversaryDetailPresenterImpl instance = new AnniversaryDetailPresenterImpl();
    AnniversaryDetailPresenterImpl_MembersInjector.injectMDeleteAnniversaryUseCase(instance, mDeleteAnniversaryUseCaseProvider.get());
    AnniversaryDetailPresenterImpl_MembersInjector.injectMAnniversaryDetailUseCase(instance, mAnniversaryDetailUseCaseProvider.get());
    return instance;
  }

  public static AnniversaryDetailPresenterImpl_Factory create(
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    return new AnniversaryDetailPresenterImpl_Factory(mDeleteAnniversaryUseCaseProvider, mAnniversaryDetailUseCaseProvider);
  }

  /**
   * The result has null use-case fields, so destroy or any request would throw until both fields
   * are injected.
   */
  public static AnniversaryDetailPresenterImpl newAnniversaryDetailPresenterImpl() {
    return new AnniversaryDetailPresenterImpl();
  }
}
