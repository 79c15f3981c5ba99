/*
 * Assigns the UserSupport dependency into an MLSettingsEventListener that already exists. The
 * static injectUserSupport is also called by the listener's factory, so both paths set the field
 * the same way.
 */
package com.dalvavel.concepts.ml;

import com.dalvavel.concepts.support.UserSupport;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MLSettingsEventListener_MembersInjector implements MembersInjector<MLSettingsEventListener> {
  private final Provider<UserSupport> userSupportProvider;

  private MLSettingsEventListener_MembersInjector(Provider<UserSupport> userSupportProvider) {
    this.userSupportProvider = userSupportProvider;
  }

  @Override
  public void injectMembers(MLSettingsEventListener instance) {
    injectUserSupport(instance, userSupportProvider.get());
  }

  public static MembersInjector<MLSettingsEventListener> create(
      Provider<UserSupport> userSupportProvider) {
    return new MLSettingsEventListener_MembersInjector(userSupportProvider);
  }

  public static void injectUserSupport(MLSettingsEventListener instance, UserSupport userSupport) {
    // This is a direct field write, so userSupport cannot be private in the listener. A null
    // argument is stored as given.
    instance.userSupport = userSupport;
  }
}
