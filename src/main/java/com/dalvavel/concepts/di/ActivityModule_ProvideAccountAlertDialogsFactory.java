/*
 * Builds AccountAlertDialogs for Dagger through an ActivityModule instance held by the factory,
 * unlike the AccountsModule factories, which use a singleton. get reads a Context and an
 * AccountsViewModel from their providers. It passes them, together with the module, to the static
 * provideAccountAlertDialogs.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.account.dialog.AccountAlertDialogs;
import com.dalvavel.concepts.accounts.AccountsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityModule_ProvideAccountAlertDialogsFactory implements Factory<AccountAlertDialogs> {
  private final ActivityModule module;

  /**
   * Despite its name, this provider yields a plain Context.
   */
  private final Provider<Context> activityProvider;

  private final Provider<AccountsViewModel> accountsViewModelProvider;

  /**
   * The module is a concrete object supplied by whoever calls create, so each factory is tied to
   * that one ActivityModule.
   */
  private ActivityModule_ProvideAccountAlertDialogsFactory(ActivityModule module,
      Provider<Context> activityProvider,
      Provider<AccountsViewModel> accountsViewModelProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
    this.accountsViewModelProvider = accountsViewModelProvider;
  }

  @Override
  public AccountAlertDialogs get() {
    return provideAccountAlertDialogs(module, activityProvider.get(), accountsViewModelProvider.get());
  }

  public static ActivityModule_ProvideAccountAlertDialogsFactory create(ActivityModule module,
      Provider<Context> activityProvider,
      Provider<AccountsViewModel> accountsViewModelProvider) {
    return new ActivityModule_ProvideAccountAlertDialogsFactory(module, activityProvider, accountsViewModelProvider);
  }

  public static AccountAlertDialogs provideAccountAlertDialogs(ActivityModule instance,
      Context activity, AccountsViewModel accountsViewModel) {
    // A null from the module method throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountAlertDialogs(activity, accountsViewModel));
  }
}
