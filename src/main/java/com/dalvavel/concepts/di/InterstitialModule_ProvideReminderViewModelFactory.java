package com.dalvavel.concepts.di;

import com.dalvavel.concepts.reminder.model.SubscriptionReminderViewModel;
import com.dalvavel.concepts.store.Upgrades;
import com.dalvavel.concepts.store.model.StoreSubscriptionSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Holds the InterstitialModule passed in. Every get() resolves upgrades first, then the store
 * source, and calls that module again, so nothing is cached here.
 */
public final class InterstitialModule_ProvideReminderViewModelFactory implements Factory<SubscriptionReminderViewModel> {
  private final InterstitialModule module;

  private final Provider<Upgrades> upgradesProvider;

  private final Provider<StoreSubscriptionSource> storeSourceProvider;

  public InterstitialModule_ProvideReminderViewModelFactory(InterstitialModule module,
      Provider<Upgrades> upgradesProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider) {
    this.module = module;
    this.upgradesProvider = upgradesProvider;
    this.storeSourceProvider = storeSourceProvider;
  }

  @Override
  public SubscriptionReminderViewModel get() {
    return provideReminderViewModel(module, upgradesProvider.get(), storeSourceProvider.get());
  }

  public static InterstitialModule_ProvideReminderViewModelFactory create(
      InterstitialModule module, Provider<Upgrades> upgradesProvider,
      Provider<StoreSubscriptionSource> storeSourceProvider) {
    return new InterstitialModule_ProvideReminderViewModelFactory(module, upgradesProvider, storeSourceProvider);
  }

  /**
   * Upgrades comes before the store source, matching the module method. A null view model from the
   * module throws.
   */
  public static SubscriptionReminderViewModel provideReminderViewModel(InterstitialModule instance,
      Upgrades upgrades, StoreSubscriptionSource storeSource) {
    return Preconditions.checkNotNullFromProvides(instance.provideReminderViewModel(upgrades, storeSource));
  }
}
