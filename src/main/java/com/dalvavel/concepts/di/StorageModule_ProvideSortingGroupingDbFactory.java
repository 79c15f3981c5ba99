/*
 * Supplies the GallerySortingGroupingDb, built from a Context through the StorageModule singleton.
 * Other factories here take this database as a dependency, including the side-panel DAO and trash
 * name-mapping factories.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.storage.GallerySortingGroupingDb;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideSortingGroupingDbFactory
    implements Factory<GallerySortingGroupingDb> {
  private final Provider<Context> contextProvider;

  private StorageModule_ProvideSortingGroupingDbFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GallerySortingGroupingDb get() {
    // No database instance is stored in this class, so each get() call resolves the Context and
    // asks the module again.
    return provideSortingGroupingDb(contextProvider.get());
  }

  public static StorageModule_ProvideSortingGroupingDbFactory create(
      Provider<Context> contextProvider) {
    return new StorageModule_ProvideSortingGroupingDbFactory(contextProvider);
  }

  public static GallerySortingGroupingDb provideSortingGroupingDb(Context context) {
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideSortingGroupingDb(context));
  }
}
