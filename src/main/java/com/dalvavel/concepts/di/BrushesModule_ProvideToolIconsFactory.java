/*
 * Derives a map from BrushId to Bitmap from a Context and the list of brush packs, by way of
 * BrushesModule. The ToolBarView and ToolWheelView factories in this package take this map as
 * their icons input. The chain therefore runs from the brush pack loader to the packs, then to
 * this map, then to those views.
 */
package com.dalvavel.concepts.di;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.common.model.BrushPack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;
import java.util.Map;

public final class BrushesModule_ProvideToolIconsFactory implements Factory<Map<BrushId, Bitmap>> {
  private final Provider<Context> contextProvider;

  private final Provider<List<BrushPack>> brushPacksProvider;

  private BrushesModule_ProvideToolIconsFactory(Provider<Context> contextProvider,
      Provider<List<BrushPack>> brushPacksProvider) {
    this.contextProvider = contextProvider;
    this.brushPacksProvider = brushPacksProvider;
  }

  @Override
  public Map<BrushId, Bitmap> get() {
    // The context is fetched before the packs, since Java evaluates arguments left to right.
    // Neither value is held between calls.
    return provideToolIcons(contextProvider.get(), brushPacksProvider.get());
  }

  public static BrushesModule_ProvideToolIconsFactory create(Provider<Context> contextProvider,
      Provider<List<BrushPack>> brushPacksProvider) {
    return new BrushesModule_ProvideToolIconsFactory(contextProvider, brushPacksProvider);
  }

  /**
   * Rejects a null map with a NullPointerException; an empty map is returned as is.
   */
  public static Map<BrushId, Bitmap> provideToolIcons(Context context, List<BrushPack> brushPacks) {
    return Preconditions.checkNotNullFromProvides(BrushesModule.INSTANCE.provideToolIcons(context, brushPacks));
  }
}
