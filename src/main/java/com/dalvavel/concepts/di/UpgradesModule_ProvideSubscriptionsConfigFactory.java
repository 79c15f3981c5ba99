/*
 * Derives Store.SubscriptionsConfig from a Store by delegating to UpgradesModule's shared instance
 * and checking the result for null. get() asks the store provider on every call.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.Store;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class UpgradesModule_ProvideSubscriptionsConfigFactory implements Factory<Store.SubscriptionsConfig> {
  private final Provider<Store> storeProvider;

  private UpgradesModule_ProvideSubscriptionsConfigFactory(Provider<Store> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public Store.SubscriptionsConfig get() {
    return provideSubscriptionsConfig(storeProvider.get());
  }

  public static UpgradesModule_ProvideSubscriptionsConfigFactory create(
      Provider<Store> storeProvider) {
    return new UpgradesModule_ProvideSubscriptionsConfigFactory(storeProvider);
  }

  /**
   * Usable without a factory instance; checkNotNullFromProvides turns a null config from the
   * module into a NullPointerException.
   */
  public static Store.SubscriptionsConfig provideSubscriptionsConfig(Store store) {
    return Preconditions.checkNotNullFromProvides(UpgradesModule.INSTANCE.provideSubscriptionsConfig(store));
  }
}
