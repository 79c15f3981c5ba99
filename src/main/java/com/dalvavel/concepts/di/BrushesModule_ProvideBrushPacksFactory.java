/*
 * Turns a BrushPackLoader into the List<BrushPack> that the tool icons factory in this package
 * takes as input. get() fetches the loader from its provider and forwards it to the static
 * provideBrushPacks, which delegates to BrushesModule.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.brushes.BrushPackLoader;
import com.dalvavel.concepts.common.model.BrushPack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

public final class BrushesModule_ProvideBrushPacksFactory implements Factory<List<BrushPack>> {
  private final Provider<BrushPackLoader> brushPackLoaderProvider;

  private BrushesModule_ProvideBrushPacksFactory(Provider<BrushPackLoader> brushPackLoaderProvider) {
    this.brushPackLoaderProvider = brushPackLoaderProvider;
  }

  @Override
  public List<BrushPack> get() {
    // The loader is fetched each time and the list is not kept, so every get() asks the module for
    // the packs again.
    return provideBrushPacks(brushPackLoaderProvider.get());
  }

  public static BrushesModule_ProvideBrushPacksFactory create(
      Provider<BrushPackLoader> brushPackLoaderProvider) {
    return new BrushesModule_ProvideBrushPacksFactory(brushPackLoaderProvider);
  }

  /**
   * An empty list passes through unchanged; only null is rejected, with a NullPointerException.
   */
  public static List<BrushPack> provideBrushPacks(BrushPackLoader brushPackLoader) {
    return Preconditions.checkNotNullFromProvides(BrushesModule.INSTANCE.provideBrushPacks(brushPackLoader));
  }
}
