/*
 * Builds PurchasesStorage from a Context through AppInChinaApiModule. Each create() call makes a
 * new factory around the given Context provider, and get() queries that provider every time before
 * calling the module.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.store.PurchasesStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppInChinaApiModule_ProvidesPurchasesStorageFactory implements Factory<PurchasesStorage> {
  private final Provider<Context> contextProvider;

  private AppInChinaApiModule_ProvidesPurchasesStorageFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PurchasesStorage get() {
    // The Context is fetched from its provider on every get(), not once at construction, so the
    // provider decides whether the same Context comes back.
    return providesPurchasesStorage(contextProvider.get());
  }

  public static AppInChinaApiModule_ProvidesPurchasesStorageFactory create(
      Provider<Context> contextProvider) {
    return new AppInChinaApiModule_ProvidesPurchasesStorageFactory(contextProvider);
  }

  public static PurchasesStorage providesPurchasesStorage(Context context) {
    // A null result from the module throws NullPointerException here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(AppInChinaApiModule.INSTANCE.providesPurchasesStorage(context));
  }
}
