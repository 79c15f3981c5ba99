/*
 * Supplies HideAppUpdateChecker objects, which need no dependencies. get builds a fresh one on
 * every call, while create always returns the same factory, held in a nested class that is
 * initialized on first use.
 */
package com.dalvavel.concepts.store;

import dagger.internal.Factory;

public final class HideAppUpdateChecker_Factory implements Factory<HideAppUpdateChecker> {
  @Override
  public HideAppUpdateChecker get() {
    return newInstance();
  }

  public static HideAppUpdateChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HideAppUpdateChecker newInstance() {
    return new HideAppUpdateChecker();
  }

  private static final class InstanceHolder {
    static final HideAppUpdateChecker_Factory INSTANCE = new HideAppUpdateChecker_Factory();
  }
}
