/*
 * Obtains an AssetsBrushPackLoader from a Context and a Gson instance through BrushesModule. The
 * factory keeps only the two providers passed to create(). It resolves both when get() runs and
 * passes them to the static method, which other code can also call directly with ready values.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvavel.concepts.brushes.AssetsBrushPackLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class BrushesModule_ProvideAssetsBrushPackLoaderFactory implements Factory<AssetsBrushPackLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private BrushesModule_ProvideAssetsBrushPackLoaderFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AssetsBrushPackLoader get() {
    // Both providers are read on every call, so each get() gets a loader for whatever they return
    // at that moment.
    return provideAssetsBrushPackLoader(contextProvider.get(), gsonProvider.get());
  }

  public static BrushesModule_ProvideAssetsBrushPackLoaderFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    return new BrushesModule_ProvideAssetsBrushPackLoaderFactory(contextProvider, gsonProvider);
  }

  /**
   * A null result from the module method becomes a NullPointerException here.
   */
  public static AssetsBrushPackLoader provideAssetsBrushPackLoader(Context context, Gson gson) {
    return Preconditions.checkNotNullFromProvides(BrushesModule.INSTANCE.provideAssetsBrushPackLoader(context, gson));
  }
}
