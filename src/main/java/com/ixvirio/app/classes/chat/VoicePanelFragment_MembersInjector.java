/*
 * Sets the userConfigRepository field of a VoicePanelFragment from a Dagger provider. create or
 * the constructor stores the provider, and each injectMembers call asks it for a value and writes
 * the field through the static setter, which can also be called alone. The field must be reachable
 * from this package.
 */
package com.ixvirio.app.classes.chat;

import com.ixvirio.app.data.repository.UserConfigRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VoicePanelFragment_MembersInjector implements MembersInjector<VoicePanelFragment> {
  private final Provider<UserConfigRepository> userConfigRepositoryProvider;

  public VoicePanelFragment_MembersInjector(Provider<UserConfigRepository> userConfigRepositoryProvider) {
    this.userConfigRepositoryProvider = userConfigRepositoryProvider;
  }

  public static MembersInjector<VoicePanelFragment> create(
      Provider<UserConfigRepository> userConfigRepositoryProvider) {
    return new VoicePanelFragment_MembersInjector(userConfigRepositoryProvider);
  }

  @Override
  public void injectMembers(VoicePanelFragment instance) {
    // Calls get once per injection. A null value would be stored unchecked.
    injectUserConfigRepository(instance, userConfigRepositoryProvider.get());
  }

  public static void injectUserConfigRepository(VoicePanelFragment instance,
      UserConfigRepository userConfigRepository) {
    instance.userConfigRepository = userConfigRepository;
  }
}
