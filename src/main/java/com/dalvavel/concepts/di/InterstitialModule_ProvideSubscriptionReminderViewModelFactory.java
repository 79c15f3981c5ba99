/*
 * Dagger factory that builds a SubscriptionReminderViewModel by calling
 * provideSubscriptionReminderViewModel on a held InterstitialModule instance. Upgrades and
 * StoreSubscriptionSource come from their providers at each get().
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InterstitialModule_ProvideSubscriptionReminderViewModelFactory implements Factory<SubscriptionReminderViewModel> {
  /**
   * The module is an instance rather than a static object, so its provides method runs on the very
   * module passed to create.
   */
  private final InterstitialModule module;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  private InterstitialModule_ProvideSubscriptionReminderViewModelFactory(InterstitialModule module,
      Provider<Upgrades> upgradesProvider, Provider<StoreSubscriptionSource> storeSourceProvider) {
    this.module = module;
    this.upgradesProvider = upgradesProvider;
    this.storeSourceProvider = storeSourceProvider;
  }

  @Override
  public SubscriptionReminderViewModel get() {
    // Both providers are read on every call, upgrades before storeSource, and nothing is kept
    // between calls, so each get() asks the module again.
    return provideSubscriptionReminderViewModel(module, upgradesProvider.get(), storeSourceProvider.get());
  }

  public static InterstitialModule_ProvideSubscriptionReminderViewModelFactory create(
      InterstitialModule module, Provider<Upgrades> upgradesProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider) {
    return new InterstitialModule_ProvideSubscriptionReminderViewModelFactory(module, upgradesProvider, storeSourceProvider);
  }

  /**
   * This static form lets the module be called with values already in hand and no factory; a null
   * return becomes a NullPointerException.
   */
  public static SubscriptionReminderViewModel provideSubscriptionReminderViewModel(
      InterstitialModule instance, Upgrades upgrades, StoreSubscriptionSource storeSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionReminderViewModel(upgrades, storeSource));
  }
}
