/*
 * Hands out a Bytebot from the single BytebotModule instance, with one shared factory without
 * state behind create().
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.Bytebot;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BytebotModule_ProvidesBytebotFactory implements Factory<Bytebot> {
  @Override
  public Bytebot get() {
    return providesBytebot();
  }
  public static BytebotModule_ProvidesBytebotFactory create() {
    return InstanceHolder.INSTANCE;
  }
  /**
   * Each call asks the module anew, and a null result raises NullPointerException.
   */
  public static Bytebot providesBytebot() {
    return Preconditions.checkNotNullFromProvides(BytebotModule.INSTANCE.providesBytebot());
  }
  private static final class InstanceHolder {
    static final BytebotModule_ProvidesBytebotFactory INSTANCE = new BytebotModule_ProvidesBytebotFactory();
  }
}
