/*
 * Builds MLSettingsEventListener objects for dependency injection. get() passes the provided
 * Activity to the constructor, then assigns the UserSupport field through the members injector's
 * static helper, so construction always comes before field injection. Each get() call creates a
 * new listener.
 */
package com.dalvavel.concepts.ml;

import android.app.Activity;

import com.dalvavel.concepts.support.UserSupport;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MLSettingsEventListener_Factory implements Factory<MLSettingsEventListener> {
  private final Provider<Activity> activityProvider;

  private final Provider<UserSupport> userSupportProvider;

  private MLSettingsEventListener_Factory(Provider<Activity> activityProvider,
      Provider<UserSupport> userSupportProvider) {
    this.activityProvider = activityProvider;
    this.userSupportProvider = userSupportProvider;
  }

  @Override
  public MLSettingsEventListener get() {
    // userSupport is assigned only after the constructor returns, so the listener's constructor
    // cannot use it.
    MLSettingsEventListener instance = newInstance(activityProvider.get());
    MLSettingsEventListener_MembersInjector.injectUserSupport(instance, userSupportProvider.get());
    return instance;
  }

  public static MLSettingsEventListener_Factory create(Provider<Activity> activityProvider,
      Provider<UserSupport> userSupportProvider) {
    return new MLSettingsEventListener_Factory(activityProvider, userSupportProvider);
  }

  public static MLSettingsEventListener newInstance(Activity activity) {
    return new MLSettingsEventListener(activity);
  }
}
