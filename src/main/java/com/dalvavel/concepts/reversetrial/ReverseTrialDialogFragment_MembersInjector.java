/*
 * Sets the upgrades field of a ReverseTrialDialogFragment from a Provider of Upgrades. create only
 * wraps the provider. Each injectMembers call fetches a value with get and hands it to
 * injectUpgrades, which assigns the field directly. That field must therefore be visible from this
 * package, and injectUpgrades can also be called on its own with a ready value.
 */
package com.dalvavel.concepts.reversetrial;

import com.dalvavel.concepts.store.Upgrades;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ReverseTrialDialogFragment_MembersInjector implements MembersInjector<ReverseTrialDialogFragment> {
  private final Provider<Upgrades> upgradesProvider;

  private ReverseTrialDialogFragment_MembersInjector(Provider<Upgrades> upgradesProvider) {
    this.upgradesProvider = upgradesProvider;
  }

  @Override
  public void injectMembers(ReverseTrialDialogFragment instance) {
    injectUpgrades(instance, upgradesProvider.get());
  }

  public static MembersInjector<ReverseTrialDialogFragment> create(
      Provider<Upgrades> upgradesProvider) {
    return new ReverseTrialDialogFragment_MembersInjector(upgradesProvider);
  }

  public static void injectUpgrades(ReverseTrialDialogFragment instance, Upgrades upgrades) {
    instance.upgrades = upgrades;
  }
}
