/*
 * Assigns the two @Inject use-case fields of an existing AnniversaryListPresenterImpl from its
 * providers. injectMembers takes one value from each provider per call and delegates to the static
 * setters, which the factory also uses after construction. The setters reach the protected fields
 * because they share the package.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.ixvirio.app.domain.interactor.anniversary.DeleteAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryListUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link AnniversaryListPresenterImpl}.
 *
 * <p>This class should not be directly referenced in binary code; changes to this {@code public}
 * class's name or package will not be treated as breaking changes.
 */
public final class AnniversaryListPresenterImpl_MembersInjector implements MembersInjector<AnniversaryListPresenterImpl> {
  /**
   * Providers are stored rather than values, so every injection reads them again.
   */
  private final Provider<GetAnniversaryListUseCase> mGetAnniversaryListUseCaseProvider;

  private final Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider;

  public AnniversaryListPresenterImpl_MembersInjector(
      Provider<GetAnniversaryListUseCase> mGetAnniversaryListUseCaseProvider,
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider) {
    this.mGetAnniversaryListUseCaseProvider = mGetAnniversaryListUseCaseProvider;
    this.mDeleteAnniversaryUseCaseProvider = mDeleteAnniversaryUseCaseProvider;
  }

  public static MembersInjector<AnniversaryListPresenterImpl> create(
      Provider<GetAnniversaryListUseCase> mGetAnniversaryListUseCaseProvider,
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider) {
    return new AnniversaryListPresenterImpl_MembersInjector(mGetAnniversaryListUseCaseProvider, mDeleteAnniversaryUseCaseProvider);
    }

  @Override
  public void injectMembers(AnniversaryListPresenterImpl instance) {
    // Each call overwrites both fields; the use cases held before are not disposed here.
    injectMGetAnniversaryListUseCase(instance, mGetAnniversaryListUseCaseProvider.get());
    injectMDeleteAnniversaryUseCase(instance, mDeleteAnniversaryUseCaseProvider.get());
  }

  public static void injectMGetAnniversaryListUseCase(
      AnniversaryListPresenterImpl instance,
      GetAnniversaryListUseCase mGetAnniversaryListUseCase) {
    // A null argument is stored as given, and destroy or getAnniversaryList would then throw
    // NullPointerException.
    instance.mGetAnniversaryListUseCase = mGetAnniversaryListUseCase;
  }

  public static void injectMDeleteAnniversaryUseCase(
      AnniversaryListPresenterImpl instance,
      DeleteAnniversaryUseCase mDeleteAnniversaryUseCase) {
    instance.mDeleteAnniversaryUseCase = mDeleteAnniversaryUseCase;
  }
}
