/*
 * Supplies a WechatProduction built from a Context. get() resolves the Context provider and passes
 * it to the static method, which calls the StoreModule singleton and throws if the result is null.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.store.WechatProduction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StoreModule_ProvideWechatProductionFactory
    implements Factory<WechatProduction> {
  private final Provider<Context> contextProvider;

  private StoreModule_ProvideWechatProductionFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WechatProduction get() {
    // The Context is fetched again on each call, and this class stores no WechatProduction between
    // calls.
    return provideWechatProduction(contextProvider.get());
  }

  public static StoreModule_ProvideWechatProductionFactory create(
      Provider<Context> contextProvider) {
    return new StoreModule_ProvideWechatProductionFactory(contextProvider);
  }

  public static WechatProduction provideWechatProduction(Context context) {
    return Preconditions.checkNotNullFromProvides(
        StoreModule.INSTANCE.provideWechatProduction(context));
  }
}
