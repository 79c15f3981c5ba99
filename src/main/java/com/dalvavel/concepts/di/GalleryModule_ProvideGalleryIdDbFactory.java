/*
 * Supplies the GalleryIdMappingDb database object, built from a Context by GalleryModule.INSTANCE.
 * GalleryModule_ProvideGalleryIdMappingFactory takes a provider of this same type to build its
 * DAO, so this database has to be obtainable before the DAO is. A null database raises
 * NullPointerException in the static method.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.storage.db.GalleryIdMappingDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GalleryModule_ProvideGalleryIdDbFactory implements Factory<GalleryIdMappingDb> {
  private final Provider<Context> contextProvider;

  private GalleryModule_ProvideGalleryIdDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GalleryIdMappingDb get() {
    return provideGalleryIdDb(contextProvider.get());
  }

  public static GalleryModule_ProvideGalleryIdDbFactory create(
      Provider<Context> contextProvider) {
    return new GalleryModule_ProvideGalleryIdDbFactory(contextProvider);
  }

  public static GalleryIdMappingDb provideGalleryIdDb(Context context) {
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideGalleryIdDb(context));
  }
}
