/*
 * Sets the store and upgrades fields of a PurchaseReminderDialogFragment. create keeps the two
 * providers. Each injectMembers call pulls one value from each provider and passes it to
 * injectStore and then injectUpgrades, and each of these assigns its field directly.
 */
package com.dalvavel.concepts.reminder;

import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.store.Upgrades;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PurchaseReminderDialogFragment_MembersInjector implements MembersInjector<PurchaseReminderDialogFragment> {
  private final Provider<Store> storeProvider;

  private final Provider<Upgrades> upgradesProvider;

  private PurchaseReminderDialogFragment_MembersInjector(Provider<Store> storeProvider,
      Provider<Upgrades> upgradesProvider) {
    this.storeProvider = storeProvider;
    this.upgradesProvider = upgradesProvider;
  }

  @Override
  public void injectMembers(PurchaseReminderDialogFragment instance) {
    // If storeProvider.get() throws, upgrades is never assigned.
    injectStore(instance, storeProvider.get());
    injectUpgrades(instance, upgradesProvider.get());
  }

  public static MembersInjector<PurchaseReminderDialogFragment> create(
      Provider<Store> storeProvider, Provider<Upgrades> upgradesProvider) {
    return new PurchaseReminderDialogFragment_MembersInjector(storeProvider, upgradesProvider);
  }

  // Static, so a single field can be set without an injector instance.
  @InjectedFieldSignature("com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment.store")
  public static void injectStore(PurchaseReminderDialogFragment instance, Store store) {
    instance.store = store;
  }

  @InjectedFieldSignature("com.dalvavel.concepts.reminder.PurchaseReminderDialogFragment.upgrades")
  public static void injectUpgrades(PurchaseReminderDialogFragment instance, Upgrades upgrades) {
    // Assigns whatever value is passed, null included, with no check.
    instance.upgrades = upgrades;
  }
}
