/*
 * Supplies a ChinaAlipayHandler without dependencies. A single shared factory instance, built
 * lazily by the holder class, asks the StoreModule singleton for the handler and throws on null.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.store.ChinaAlipayHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StoreModule_ProvideAlipayHandlerProductionFactory
    implements Factory<ChinaAlipayHandler> {
  @Override
  public ChinaAlipayHandler get() {
    return provideAlipayHandlerProduction();
  }

  public static StoreModule_ProvideAlipayHandlerProductionFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChinaAlipayHandler provideAlipayHandlerProduction() {
    return Preconditions.checkNotNullFromProvides(
        StoreModule.INSTANCE.provideAlipayHandlerProduction());
  }

  /**
   * The JVM initializes the holder on the first create() call, and every later call returns that
   * same factory.
   */
  private static final class InstanceHolder {
    static final StoreModule_ProvideAlipayHandlerProductionFactory INSTANCE =
        new StoreModule_ProvideAlipayHandlerProductionFactory();
  }
}
