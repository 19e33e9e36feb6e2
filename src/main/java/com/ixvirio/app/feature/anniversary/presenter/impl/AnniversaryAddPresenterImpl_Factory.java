/*
 * Builds AnniversaryAddPresenterImpl instances for Dagger. It keeps one Provider per injected use
 * case. On each get it creates the presenter with its no-argument constructor, then fills the
 * three fields through the static setters of AnniversaryAddPresenterImpl_MembersInjector. Every
 * get asks each provider for a value again, so whether use cases are shared depends on how those
 * providers are scoped.
 */
package com.ixvirio.app.feature.anniversary.presenter.impl;

import com.ixvirio.app.domain.interactor.anniversary.AddAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.anniversary.UpdateAnniversaryUseCase;
import com.ixvirio.app.domain.interactor.home.GetAnniversaryDetailUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnniversaryAddPresenterImpl_Factory implements Factory<AnniversaryAddPresenterImpl> {
  private final Provider<AddAnniversaryUseCase> mAddAnniversaryUseCaseProvider;

  private final Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider;

  private final Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider;

  public AnniversaryAddPresenterImpl_Factory(
      Provider<AddAnniversaryUseCase> mAddAnniversaryUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    this.mAddAnniversaryUseCaseProvider = mAddAnniversaryUseCaseProvider;
    this.mUpdateAnniversaryUseCaseProvider = mUpdateAnniversaryUseCaseProvider;
    this.mAnniversaryDetailUseCaseProvider = mAnniversaryDetailUseCaseProvider;
  }

  @Override
  public AnniversaryAddPresenterImpl get() {
    // Delegates to the static provideInstance so the same wiring can run without a factory object.
    return provideInstance(
        mAddAnniversaryUseCaseProvider,
        mUpdateAnniversaryUseCaseProvider,
        mAnniversaryDetailUseCaseProvider);
  }

  public static AnniversaryAddPresenterImpl provideInstance(
      Provider<AddAnniversaryUseCase> mAddAnniversaryUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    // All three use case fields are still null at this point, and the injections below must finish
    // before destroy or any action runs, since those dereference the fields.
    AnniversaryAddPresenterImpl instance = new AnniversaryAddPresenterImpl();
    // Each provider's get is called exactly once per new presenter, in the order add, update,
    // detail.
    AnniversaryAddPresenterImpl_MembersInjector.injectMAddAnniversaryUseCase(
        instance, mAddAnniversaryUseCaseProvider.get());
    AnniversaryAddPresenterImpl_MembersInjector.injectMUpdateAnniversaryUseCase(
        instance, mUpdateAnniversaryUseCaseProvider.get());
    AnniversaryAddPresenterImpl_MembersInjector.injectMAnniversaryDetailUseCase(
        instance, mAnniversaryDetailUseCaseProvider.get());
    return instance;
  }

  /**
   * Only stores the three providers; nothing is fetched until get is called.
   */
  public static AnniversaryAddPresenterImpl_Factory create(
      Provider<AddAnniversaryUseCase> mAddAnniversaryUseCaseProvider,
      Provider<UpdateAnniversaryUseCase> mUpdateAnniversaryUseCaseProvider,
      Provider<GetAnniversaryDetailUseCase> mAnniversaryDetailUseCaseProvider) {
    return new AnniversaryAddPresenterImpl_Factory(
        mAddAnniversaryUseCaseProvider,
        mUpdateAnniversaryUseCaseProvider,
        mAnniversaryDetailUseCaseProvider);
  }

  /**
   * Returns a presenter with all three use case fields null, so the caller must inject them before
   * use.
   */
  public static AnniversaryAddPresenterImpl newAnniversaryAddPresenterImpl() {
    return new AnniversaryAddPresenterImpl();
  }
}
