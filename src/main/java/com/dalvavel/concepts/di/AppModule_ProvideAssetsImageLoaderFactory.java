/*
 * Hands out the AssetsImageLoader created by AppModule. It needs no inputs, so one shared factory,
 * made on the first create(), serves every caller.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.images.AssetsImageLoader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideAssetsImageLoaderFactory implements Factory<AssetsImageLoader> {
  @Override
  public AssetsImageLoader get() {
    // Delegates on every call, so whether the loader is reused depends on the module, not on this
    // factory.
    return provideAssetsImageLoader();
  }

  public static AppModule_ProvideAssetsImageLoaderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AssetsImageLoader provideAssetsImageLoader() {
    // Rejects a null loader with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAssetsImageLoader());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideAssetsImageLoaderFactory INSTANCE = new AppModule_ProvideAssetsImageLoaderFactory();
  }
}
