/*
 * Sets the upgrades field of a WhatsNewDialogFragment from a Provider: create wraps the provider
 * in a new injector, and each injectMembers call takes a value from it and passes it to
 * injectUpgrades, which assigns the field directly.
 */
package com.dalvavel.concepts.whatsnew;

import com.dalvavel.concepts.store.Upgrades;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WhatsNewDialogFragment_MembersInjector implements MembersInjector<WhatsNewDialogFragment> {
  private final Provider<Upgrades> upgradesProvider;

  private WhatsNewDialogFragment_MembersInjector(Provider<Upgrades> upgradesProvider) {
    this.upgradesProvider = upgradesProvider;
  }

  @Override
  public void injectMembers(WhatsNewDialogFragment instance) {
    injectUpgrades(instance, upgradesProvider.get());
  }

  public static MembersInjector<WhatsNewDialogFragment> create(
      Provider<Upgrades> upgradesProvider) {
    return new WhatsNewDialogFragment_MembersInjector(upgradesProvider);
  }

  /**
   * Static, so code holding an Upgrades can set the field without building an injector; the field
   * must be reachable from this package.
   */
  public static void injectUpgrades(WhatsNewDialogFragment instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }
}
