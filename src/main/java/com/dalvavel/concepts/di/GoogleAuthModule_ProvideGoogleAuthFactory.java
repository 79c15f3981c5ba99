/*
 * Supplies the GoogleAccountWrapper from GoogleAuthModule.INSTANCE without any inputs. The factory
 * holds no state, so create() always returns the single instance kept in InstanceHolder, which the
 * JVM builds on first use; get() calls the module each time and rejects null.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.google.GoogleAccountWrapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleAuthModule_ProvideGoogleAuthFactory implements Factory<GoogleAccountWrapper> {
  @Override
  public GoogleAccountWrapper get() {
    return provideGoogleAuth();
  }

  public static GoogleAuthModule_ProvideGoogleAuthFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GoogleAccountWrapper provideGoogleAuth() {
    return Preconditions.checkNotNullFromProvides(GoogleAuthModule.INSTANCE.provideGoogleAuth());
  }

  private static final class InstanceHolder {
    static final GoogleAuthModule_ProvideGoogleAuthFactory INSTANCE = new GoogleAuthModule_ProvideGoogleAuthFactory();
  }
}
