/*
 * Supplies NoOpDevMode objects to Dagger: get builds a new one on every call, while create always
 * returns the same factory, made on first use.
 */
package com.dalvavel.concepts.devmode;

import dagger.internal.Factory;

public final class NoOpDevMode_Factory implements Factory<NoOpDevMode> {
  @Override
  public NoOpDevMode get() {
    return newInstance();
  }

  public static NoOpDevMode_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpDevMode newInstance() {
    return new NoOpDevMode();
  }

  private static final class InstanceHolder {
    static final NoOpDevMode_Factory INSTANCE = new NoOpDevMode_Factory();
  }
}
