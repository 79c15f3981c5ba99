/*
 * Supplies AlertDialogs for Dagger. Each get call takes a Context from the provider and passes it,
 * with the stored ActivityModule, to the static provideAlertDialogs.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.dialog.AlertDialogs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityModule_ProvideAlertDialogsFactory implements Factory<AlertDialogs> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  /**
   * Both arguments are kept as given, with no null checks on the module or the provider here.
   */
  private ActivityModule_ProvideAlertDialogsFactory(ActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlertDialogs get() {
    return provideAlertDialogs(module, contextProvider.get());
  }

  public static ActivityModule_ProvideAlertDialogsFactory create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new ActivityModule_ProvideAlertDialogsFactory(module, contextProvider);
  }

  /**
   * Calls provideAlertDialogs on the given module instance and throws NullPointerException if it
   * returns null.
   */
  public static AlertDialogs provideAlertDialogs(ActivityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideAlertDialogs(context));
  }
}
