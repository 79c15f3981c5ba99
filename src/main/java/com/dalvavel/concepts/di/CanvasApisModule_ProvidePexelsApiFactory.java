/*
 * Supplies a PexelsApi from the application Context. Unlike the other factories here, this one
 * calls a CanvasApisModule object passed into create() rather than a shared module instance, so
 * that object's own state, if any, takes part in the result.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.objects.api.PexelsApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CanvasApisModule_ProvidePexelsApiFactory implements Factory<PexelsApi> {
  /**
   * The module instance to call, fixed at construction and reused for every get().
   */
  private final CanvasApisModule module;

  private final Provider<Context> appContextProvider;

  private CanvasApisModule_ProvidePexelsApiFactory(CanvasApisModule module,
      Provider<Context> appContextProvider) {
    this.module = module;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public PexelsApi get() {
    return providePexelsApi(module, appContextProvider.get());
  }

  public static CanvasApisModule_ProvidePexelsApiFactory create(CanvasApisModule module,
      Provider<Context> appContextProvider) {
    return new CanvasApisModule_ProvidePexelsApiFactory(module, appContextProvider);
  }

  /**
   * Calls providePexelsApi on the given module, not on a static one. A null return causes a
   * NullPointerException.
   */
  public static PexelsApi providePexelsApi(CanvasApisModule instance, Context appContext) {
    return Preconditions.checkNotNullFromProvides(instance.providePexelsApi(appContext));
  }
}
