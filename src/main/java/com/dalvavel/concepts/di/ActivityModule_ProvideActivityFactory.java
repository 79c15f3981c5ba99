/*
 * Supplies an AppCompatActivity for Dagger. On every get call it passes a Context from the
 * provider to the held ActivityModule's provideActivity.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ActivityModule_ProvideActivityFactory implements Factory<AppCompatActivity> {
  private final ActivityModule module;

  private final Provider<Context> contextProvider;

  private ActivityModule_ProvideActivityFactory(ActivityModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppCompatActivity get() {
    return provideActivity(module, contextProvider.get());
  }

  public static ActivityModule_ProvideActivityFactory create(ActivityModule module,
      Provider<Context> contextProvider) {
    return new ActivityModule_ProvideActivityFactory(module, contextProvider);
  }

  /**
   * The module turns the Context into the AppCompatActivity; this method only adds the null check,
   * which throws NullPointerException on a null result.
   */
  public static AppCompatActivity provideActivity(ActivityModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivity(context));
  }
}
