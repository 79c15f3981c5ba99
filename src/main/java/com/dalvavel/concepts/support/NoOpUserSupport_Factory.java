/*
 * Factory for NoOpUserSupport, which needs no dependencies. One factory instance is shared, and
 * each get builds a new object.
 */
package com.dalvavel.concepts.support;

import dagger.internal.Factory;

public final class NoOpUserSupport_Factory implements Factory<NoOpUserSupport> {
  @Override
  public NoOpUserSupport get() {
    return newInstance();
  }

  public static NoOpUserSupport_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NoOpUserSupport newInstance() {
    return new NoOpUserSupport();
  }

  /**
   * The holder's field is first built when create is called, through the JVM's lazy class
   * initialization.
   */
  private static final class InstanceHolder {
    static final NoOpUserSupport_Factory INSTANCE = new NoOpUserSupport_Factory();
  }
}
