/*
 * Supplies GalleryDefaultNames, built by GalleryModule.INSTANCE from a Context; get() fetches the
 * Context from its provider on each call and passes it through the static
 * provideGalleryDefaultNames, which fails fast on a null result.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.gallery.GalleryDefaultNames;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GalleryModule_ProvideGalleryDefaultNamesFactory implements Factory<GalleryDefaultNames> {
  private final Provider<Context> contextProvider;

  /**
   * Only create calls this; the provider is stored unresolved, so the Context is not obtained
   * until get().
   */
  private GalleryModule_ProvideGalleryDefaultNamesFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GalleryDefaultNames get() {
    return provideGalleryDefaultNames(contextProvider.get());
  }

  public static GalleryModule_ProvideGalleryDefaultNamesFactory create(
      Provider<Context> contextProvider) {
    return new GalleryModule_ProvideGalleryDefaultNamesFactory(contextProvider);
  }

  public static GalleryDefaultNames provideGalleryDefaultNames(Context context) {
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideGalleryDefaultNames(context));
  }
}
