/*
 * Injects the three use case fields of an existing AnniversaryAddPresenterImpl. injectMembers
 * takes one value from each stored provider and passes it to a matching static setter. The factory
 * calls the same static setters, so both paths set the fields the same way. The setters write the
 * protected fields directly, which works because this class is in the presenter's package.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.ixvirio.app.domain.interactor.anniversary.AddAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.UpdateAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.home.GetAnniversaryDetailUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnniversaryAddPresenterImpl_MembersInjector
    implements MembersInjector<AnniversaryAddPresenterImpl> {
  private final Provider<AddAnniversaryUseCase> mAddAnniversaryUseCaseProvider;

  private final Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider;

  private final Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider;

  public AnniversaryAddPresenterImpl_MembersInjector(
      Provider<AddAnniversaryUseCase> mAddAnniversaryUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    this.mAddAnniversaryUseCaseProvider = mAddAnniversaryUseCaseProvider;
    this.mUpdateAnniversaryUseCaseProvider = mUpdateAnniversaryUseCaseProvider;
    this.mAnniversaryDetailUseCaseProvider = mAnniversaryDetailUseCaseProvider;
  }

  /**
   * Wraps the providers in a new injector without calling any of them.
   */
  public static MembersInjector<AnniversaryAddPresenterImpl> create(
      Provider<AddAnniversaryUseCase> mAddAnniversaryUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    return new AnniversaryAddPresenterImpl_MembersInjector(
        mAddAnniversaryUseCaseProvider,
        mUpdateAnniversaryUseCaseProvider,
        mAnniversaryDetailUseCaseProvider);
  }

  @Override
  public void injectMembers(AnniversaryAddPresenterImpl instance) {
    // Values are fetched at injection time, and calling injectMembers again on the same instance
    // replaces all three fields.
    injectMAddAnniversaryUseCase(instance, mAddAnniversaryUseCaseProvider.get());
    injectMUpdateAnniversaryUseCase(instance, mUpdateAnniversaryUseCaseProvider.get());
    injectMAnniversaryDetailUseCase(instance, mAnniversaryDetailUseCaseProvider.get());
  }

  public static void injectMAddAnniversaryUseCase(
      AnniversaryAddPresenterImpl instance, AddAnniversaryUseCase mAddAnniversaryUseCase) {
    // Plain assignment with no null check, so a null from a provider is stored as is.
    instance.mAddAnniversaryUseCase = mAddAnniversaryUseCase;
  }

  public static void injectMUpdateAnniversaryUseCase(
      AnniversaryAddPresenterImpl instance, UpdateAnniversaryUseCase mUpdateAnniversaryUseCase) {
    // Same direct protected-field write as above, for the update use case.
    instance.mUpdateAnniversaryUseCase = mUpdateAnniversaryUseCase;
  }

  public static void injectMAnniversaryDetailUseCase(
      AnniversaryAddPresenterImpl instance,
      GetAnniversaryDetailUseCase mAnniversaryDetailUseCase) {
    // Same direct write for the detail use case.
    instance.mAnniversaryDetailUseCase = mAnniversaryDetailUseCase;
  }
}
