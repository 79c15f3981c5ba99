/*
 * Supplies ColorStates for Dagger. On each get it takes a Context from the provider and hands it
 * to the stored ActivityModule through the static provideColorStates.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityModule_ProvideColorStatesFactory implements Factory<ColorStates> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  /**
   * Stores both arguments as given, with no null checks.
   */
  private ActivityModule_ProvideColorStatesFactory(ActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ColorStates get() {
    return provideColorStates(module, contextProvider.get());
  }

  public static ActivityModule_ProvideColorStatesFactory create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new ActivityModule_ProvideColorStatesFactory(module, contextProvider);
  }

  /**
   * Delegates to the given module instance and throws NullPointerException if provideColorStates
   * returns null.
   */
  public static ColorStates provideColorStates(ActivityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideColorStates(context));
  }
}
