/*
 * Sets the three use case fields of an existing AnniversaryBackgroundPresenterImpl. injectMembers
 * pulls one value from each stored provider and routes it to a static setter. The factory also
 * calls these setters, so both paths set the fields the same way. Each setter writes a protected
 * field directly, which depends on this class being in the presenter's package.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.ixvirio.app.domain.interactor.UploadPrivacyImageUseCase;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryBackgroundUseCase;
import com.ixvirio.app.domain.interactor.anniversary.UpdateAnniversaryUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnniversaryBackgroundPresenterImpl_MembersInjector
    implements MembersInjector<AnniversaryBackgroundPresenterImpl> {
  private final Provider<GetAnniversaryBackgroundUseCase> mGetAnniversaryBackgroundUseCaseProvider;

  private final Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider;

  private final Provider<UploadPrivacyImageUseCase> mUploadPrivacyImageUseCaseProvider;

  public AnniversaryBackgroundPresenterImpl_MembersInjector(
      Provider<GetAnniversaryBackgroundUseCase> mGetAnniversaryBackgroundUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<UploadPrivacyImageUseCase> mUploadPrivacyImageUseCaseProvider) {
    this.mGetAnniversaryBackgroundUseCaseProvider = mGetAnniversaryBackgroundUseCaseProvider;
    this.mUpdateAnniversaryUseCaseProvider = mUpdateAnniversaryUseCaseProvider;
    this.mUploadPrivacyImageUseCaseProvider = mUploadPrivacyImageUseCaseProvider;
  }

  /**
   * Only wraps the providers; no provider is called until injectMembers runs.
   */
  public static MembersInjector<AnniversaryBackgroundPresenterImpl> create(
      Provider<GetAnniversaryBackgroundUseCase> mGetAnniversaryBackgroundUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<UploadPrivacyImageUseCase> mUploadPrivacyImageUseCaseProvider) {
    return new AnniversaryBackgroundPresenterImpl_MembersInjector(
        mGetAnniversaryBackgroundUseCaseProvider,
        mUpdateAnniversaryUseCaseProvider,
        mUploadPrivacyImageUseCaseProvider);
  }

  @Override
  public void injectMembers(AnniversaryBackgroundPresenterImpl instance) {
    // Values are fetched when injectMembers runs, so a second call on the same instance replaces
    // all three fields with fresh provider values.
    injectMGetAnniversaryBackgroundUseCase(
        instance, mGetAnniversaryBackgroundUseCaseProvider.get());
    injectMUpdateAnniversaryUseCase(instance, mUpdateAnniversaryUseCaseProvider.get());
    injectMUploadPrivacyImageUseCase(instance, mUploadPrivacyImageUseCaseProvider.get());
  }

  public static void injectMGetAnniversaryBackgroundUseCase(
      AnniversaryBackgroundPresenterImpl instance,
      GetAnniversaryBackgroundUseCase mGetAnniversaryBackgroundUseCase) {
    // Direct assignment with no null check; a null from the provider is stored and fails later
    // when the presenter uses it.
    instance.mGetAnniversaryBackgroundUseCase = mGetAnniversaryBackgroundUseCase;
  }

  public static void injectMUpdateAnniversaryUseCase(
      AnniversaryBackgroundPresenterImpl instance,
      UpdateAnniversaryUseCase mUpdateAnniversaryUseCase) {
    // Same direct protected-field write, for the update use case.
    instance.mUpdateAnniversaryUseCase = mUpdateAnniversaryUseCase;
  }

  public static void injectMUploadPrivacyImageUseCase(
      AnniversaryBackgroundPresenterImpl instance,
      UploadPrivacyImageUseCase mUploadPrivacyImageUseCase) {
    // Same direct write, for the image-upload use case.
    instance.mUploadPrivacyImageUseCase = mUploadPrivacyImageUseCase;
  }
}
