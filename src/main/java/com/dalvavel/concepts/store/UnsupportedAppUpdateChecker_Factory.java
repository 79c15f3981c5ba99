/*
 * Supplies UnsupportedAppUpdateChecker objects with no dependencies. get returns a new instance on
 * every call, while create always returns one shared factory that the nested holder class
 * initializes the first time it is accessed.
 */
package com.dalvavel.concepts.store;

import dagger.internal.Factory;

public final class UnsupportedAppUpdateChecker_Factory implements Factory<UnsupportedAppUpdateChecker> {
  @Override
  public UnsupportedAppUpdateChecker get() {
    return newInstance();
  }

  public static UnsupportedAppUpdateChecker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnsupportedAppUpdateChecker newInstance() {
    return new UnsupportedAppUpdateChecker();
  }

  private static final class InstanceHolder {
    static final UnsupportedAppUpdateChecker_Factory INSTANCE = new UnsupportedAppUpdateChecker_Factory();
  }
}
