/*
 * Builds PurchaseReminderViewModel for the dependency graph from Upgrades, StoreSubscriptionSource
 * and StoreContentConfiguration providers, delegating construction to
 * InterstitialModule.provideReminderViewModel. get pulls fresh values from the three providers on
 * each call and forwards them through the static provideReminderViewModel, which adds a null check
 * on the module's result.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.reminder.model.PurchaseReminderViewModel;
import com.dalvavel.concepts.store.StoreContentConfiguration;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InterstitialModule_ProvideReminderViewModelFactory implements Factory<PurchaseReminderViewModel> {
  private final InterstitialModule module;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  private final Provider<StoreContentConfiguration> storeContentConfigurationProvider;

  /**
   * Private, so the only way to get an instance is create, which passes its arguments through
   * unchanged.
   */
  private InterstitialModule_ProvideReminderViewModelFactory(InterstitialModule module,
      Provider<Upgrades> upgradesProvider, Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    this.module = module;
    this.upgradesProvider = upgradesProvider;
    this.storeSourceProvider = storeSourceProvider;
    this.storeContentConfigurationProvider = storeContentConfigurationProvider;
  }

  @Override
  public PurchaseReminderViewModel get() {
    // Evaluates upgrades, then store source, then content configuration, since Java evaluates
    // arguments left to right; a failure in an earlier provider stops the later ones from being
    // asked.
    return provideReminderViewModel(module, upgradesProvider.get(), storeSourceProvider.get(), storeContentConfigurationProvider.get());
  }

  public static InterstitialModule_ProvideReminderViewModelFactory create(InterstitialModule module,
      Provider<Upgrades> upgradesProvider, Provider<StoreSubscriptionSource> storeSourceProvider,
      Provider<StoreContentConfiguration> storeContentConfigurationProvider) {
    return new InterstitialModule_ProvideReminderViewModelFactory(module, upgradesProvider, storeSourceProvider, storeContentConfigurationProvider);
  }

  public static PurchaseReminderViewModel provideReminderViewModel(InterstitialModule instance,
      Upgrades upgrades, StoreSubscriptionSource storeSource,
      StoreContentConfiguration storeContentConfiguration) {
    // Throws NullPointerException instead of returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideReminderViewModel(upgrades, storeSource, storeContentConfiguration));
  }
}
