/*
 * Supplies SharedPrefs to Dagger from a Context provider. get reads the Context at call time and
 * hands it to the StorageModule singleton's provideSharedPrefs, and checkNotNullFromProvides
 * throws if that returns null. create only stores the provider, so no Context is read before get.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.prefs.SharedPrefs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideSharedPrefsFactory implements Factory<SharedPrefs> {
  private final Provider<Context> contextProvider;

  private StorageModule_ProvideSharedPrefsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefs get() {
    return provideSharedPrefs(contextProvider.get());
  }

  public static StorageModule_ProvideSharedPrefsFactory create(Provider<Context> contextProvider) {
    return new StorageModule_ProvideSharedPrefsFactory(contextProvider);
  }

  public static SharedPrefs provideSharedPrefs(Context context) {
    return Preconditions.checkNotNullFromProvides(StorageModule.INSTANCE.provideSharedPrefs(context));
  }
}
