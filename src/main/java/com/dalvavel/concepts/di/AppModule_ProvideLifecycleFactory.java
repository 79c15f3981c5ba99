/*
 * Exposes the AppModule's Lifecycle; the module method takes no arguments, so one lazily built
 * factory serves every create() call.
 */
package com.dalvavel.concepts.di;

import androidx.lifecycle.Lifecycle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideLifecycleFactory implements Factory<Lifecycle> {
  @Override
  public Lifecycle get() {
    // Delegates on each call, so whether the same Lifecycle comes back depends on the module.
    return provideLifecycle();
  }

  public static AppModule_ProvideLifecycleFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Lifecycle provideLifecycle() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLifecycle());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideLifecycleFactory INSTANCE = new AppModule_ProvideLifecycleFactory();
  }
}
