/*
 * Sets the store and upgrades fields of a SubscriptionReminderDialogFragment from Dagger
 * providers. injectMembers asks each provider for a value at call time and passes it to the
 * matching static setter, which writes the fragment's field directly. The static setters can also
 * be called on their own with values already in hand.
 */
package com.dalvavel.concepts.reminder;

import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.store.Upgrades;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SubscriptionReminderDialogFragment_MembersInjector implements MembersInjector<SubscriptionReminderDialogFragment> {
  private final Provider<Store> storeProvider;

  private final Provider<Upgrades> upgradesProvider;

  public SubscriptionReminderDialogFragment_MembersInjector(Provider<Store> storeProvider,
      Provider<Upgrades> upgradesProvider) {
    this.storeProvider = storeProvider;
    this.upgradesProvider = upgradesProvider;
  }

  public static MembersInjector<SubscriptionReminderDialogFragment> create(
      Provider<Store> storeProvider, Provider<Upgrades> upgradesProvider) {
    return new SubscriptionReminderDialogFragment_MembersInjector(storeProvider, upgradesProvider);
  }

  @Override
  public void injectMembers(SubscriptionReminderDialogFragment instance) {
    // Store is assigned before upgrades, and get() runs on every injection, so whether fragments
    // share instances depends on each provider's scope.
    injectStore(instance, storeProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
  }

  public static void injectStore(SubscriptionReminderDialogFragment instance, Store store) {
    instance.store = store;
  }

  public static void injectUpgrades(SubscriptionReminderDialogFragment instance,
      Upgrades upgrades) {
    instance.upgrades = upgrades;
  }
}
