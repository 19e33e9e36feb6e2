/*
 * Builds AnniversaryBackgroundPresenterImpl instances for Dagger. It holds providers for the
 * background-list, update and image-upload use cases. On each get it constructs the presenter,
 * then sets its three fields through the static setters of
 * AnniversaryBackgroundPresenterImpl_MembersInjector. Every get asks each provider for a value
 * again, so sharing between presenters depends on the providers' scopes.
 * newAnniversaryBackgroundPresenterImpl returns an instance with no injection.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.ixvirio.app.domain.interactor.UploadPrivacyImageUseCase;
import com.ixvirio.app.domain.interactor.anniversary.GetAnniversaryBackgroundUseCase;
import com.ixvirio.app.domain.interactor.anniversary.UpdateAnniversaryUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnniversaryBackgroundPresenterImpl_Factory
    implements Factory<AnniversaryBackgroundPresenterImpl> {
  private final Provider<GetAnniversaryBackgroundUseCase> mGetAnniversaryBackgroundUseCaseProvider;

  private final Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider;

  private final Provider<UploadPrivacyImageUseCase> mUploadPrivacyImageUseCaseProvider;

  public AnniversaryBackgroundPresenterImpl_Factory(
      Provider<GetAnniversaryBackgroundUseCase> mGetAnniversaryBackgroundUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<UploadPrivacyImageUseCase> mUploadPrivacyImageUseCaseProvider) {
    this.mGetAnniversaryBackgroundUseCaseProvider = mGetAnniversaryBackgroundUseCaseProvider;
    this.mUpdateAnniversaryUseCaseProvider = mUpdateAnniversaryUseCaseProvider;
    this.mUploadPrivacyImageUseCaseProvider = mUploadPrivacyImageUseCaseProvider;
  }

  @Override
  public AnniversaryBackgroundPresenterImpl get() {
    // Delegates to the static provideInstance so callers holding only the providers can build the
    // same wired instance.
    return provideInstance(
        mGetAnniversaryBackgroundUseCaseProvider,
        mUpdateAnniversaryUseCaseProvider,
        mUploadPrivacyImageUseCaseProvider);
  }

  public static AnniversaryBackgroundPresenterImpl provideInstance(
      Provider<GetAnniversaryBackgroundUseCase> mGetAnniversaryBackgroundUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<UploadPrivacyImageUseCase> mUploadPrivacyImageUseCaseProvider) {
    // The three use case fields start null, and all three injections below must run before destroy
    // or any load, update or upload call, since those dereference them.
    AnniversaryBackgroundPresenterImpl instance = new AnniversaryBackgroundPresenterImpl();
    // Each provider's get runs once per new presenter, in the order list, update, upload.
    AnniversaryBackgroundPresenterImpl_MembersInjector.injectMGetAnniversaryBackgroundUseCase(
        instance, mGetAnniversaryBackgroundUseCaseProvider.get());
    AnniversaryBackgroundPresenterImpl_MembersInjector.injectMUpdateAnniversaryUseCase(
        instance, mUpdateAnniversaryUseCaseProvider.get());
    AnniversaryBackgroundPresenterImpl_MembersInjector.injectMUploadPrivacyImageUseCase(
        instance, mUploadPrivacyImageUseCaseProvider.get());
    return instance;
  }

  /**
   * Stores the providers for later get calls and checks none of them.
   */
  public static AnniversaryBackgroundPresenterImpl_Factory create(
      Provider<GetAnniversaryBackgroundUseCase> mGetAnniversaryBackgroundUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<UploadPrivacyImageUseCase> mUploadPrivacyImageUseCaseProvider) {
    return new AnniversaryBackgroundPresenterImpl_Factory(
        mGetAnniversaryBackgroundUseCaseProvider,
        mUpdateAnniversaryUseCaseProvider,
        mUploadPrivacyImageUseCaseProvider);
  }

  /**
   * Returns a presenter whose use case fields are all null, so the caller must inject them before
   * calling any of its methods.
   */
  public static AnniversaryBackgroundPresenterImpl newAnniversaryBackgroundPresenterImpl() {
    return new AnniversaryBackgroundPresenterImpl();
  }
}
