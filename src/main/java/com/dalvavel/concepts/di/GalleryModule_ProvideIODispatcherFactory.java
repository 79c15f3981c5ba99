/*
 * Supplies the CoroutineDispatcher that GalleryModule.INSTANCE designates for I/O work; no inputs
 * are needed, so one stateless factory instance, held in InstanceHolder and built on first access,
 * answers every create() call.
 */
package com.dalvavel.concepts.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class GalleryModule_ProvideIODispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIODispatcher();
  }

  public static GalleryModule_ProvideIODispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIODispatcher() {
    // A null dispatcher from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideIODispatcher());
  }

  private static final class InstanceHolder {
    static final GalleryModule_ProvideIODispatcherFactory INSTANCE = new GalleryModule_ProvideIODispatcherFactory();
  }
}
