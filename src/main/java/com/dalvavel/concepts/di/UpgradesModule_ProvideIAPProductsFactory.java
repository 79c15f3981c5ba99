/*
 * Supplies a StateFlow of IAPSkus for injection by taking an Upgrades instance from its provider
 * and passing it to UpgradesModule.INSTANCE.provideIAPProducts.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.IAPSkus;
import com.dalvavel.concepts.store.Upgrades;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

/**
 * @see UpgradesModule#provideIAPProducts
 */
public final class UpgradesModule_ProvideIAPProductsFactory implements Factory<StateFlow<IAPSkus>> {
  private final Provider<Upgrades> upgradesProvider;

  public UpgradesModule_ProvideIAPProductsFactory(Provider<Upgrades> upgradesProvider) {
    this.upgradesProvider = upgradesProvider;
  }

  @Override
  public StateFlow<IAPSkus> get() {
    // Each call fetches Upgrades again and builds the flow anew, since this factory caches no
    // result.
    return provideIAPProducts(upgradesProvider.get());
  }

  public static UpgradesModule_ProvideIAPProductsFactory create(Provider<Upgrades> upgradesProvider) {
    return new UpgradesModule_ProvideIAPProductsFactory(upgradesProvider);
  }

  public static StateFlow<IAPSkus> provideIAPProducts(Upgrades upgrades) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null flow.
    return Preconditions.checkNotNullFromProvides(UpgradesModule.INSTANCE.provideIAPProducts(upgrades));
  }
}
