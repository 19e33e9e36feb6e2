/*
 * Fills the two @Inject use-case fields of an existing AnniversaryDetailPresenterImpl.
 * injectMembers takes one value from each provider and assigns it through the static inject
 * methods, which the factory also calls directly after construction. Those methods can write the
 * protected fields because this class is in the same package.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.ixvirio.app.domain.interactor.anniversary.DeleteAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.home.GetAnniversaryDetailUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * A {@link MembersInjector} implementation for {@link AnniversaryDetailPresenterImpl}.
 *
 * <p>This class should not be directly referenced in binary code; changes to this {@code public}
 * class's name or package will not be treated as breaking changes.
 */
public final class AnniversaryDetailPresenterImpl_MembersInjector implements MembersInjector<AnniversaryDetailPresenterImpl> {
  /**
   * Stored as providers so that each injectMembers call obtains its values at that moment.
   */
  private final Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider;

  private final Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider;

  public AnniversaryDetailPresenterImpl_MembersInjector(
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    this.mDeleteAnniversaryUseCaseProvider = mDeleteAnniversaryUseCaseProvider;
    this.mAnniversaryDetailUseCaseProvider = mAnniversaryDetailUseCaseProvider;
  }

  public static MembersInjector<AnniversaryDetailPresenterImpl> create(
      Provider<DeleteAnniversaryUseCase> mDeleteAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    return new AnniversaryDetailPresenterImpl_MembersInjector(mDeleteAnniversaryUseCaseProvider, mAnniversaryDetailUseCaseProvider);
    }

  @Override
  public void injectMembers(AnniversaryDetailPresenterImpl instance) {
    // Each call overwrites whatever use cases the instance held; the earlier ones are not disposed
    // here.
    injectMDeleteAnniversaryUseCase(instance, mDeleteAnniversaryUseCaseProvider.get());
    injectMAnniversaryDetailUseCase(instance, mAnniversaryDetailUseCaseProvider.get());
  }

  public static void injectMDeleteAnniversaryUseCase(
      AnniversaryDetailPresenterImpl instance,
      DeleteAnniversaryUseCase mDeleteAnniversaryUseCase) {
    // A null argument is stored as given, and destroy would then throw NullPointerException on
    // dispose.
    instance.mDeleteAnniversaryUseCase = mDeleteAnniversaryUseCase;
  }

  public static void injectMAnniversaryDetailUseCase(
      AnniversaryDetailPresenterImpl instance,
      GetAnniversaryDetailUseCase mAnniversaryDetailUseCase) {
    instance.mAnniversaryDetailUseCase = mAnniversaryDetailUseCase;
  }
}
