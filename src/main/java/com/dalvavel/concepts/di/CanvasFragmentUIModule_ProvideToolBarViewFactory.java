/*
 * Obtains the ToolBarView from a Context and the BrushId-to-Bitmap icon map. The map is the output
 * of the tool icons factory in this package, so this view sits at the end of the chain that starts
 * at the brush pack loader. get() fetches both inputs and hands them to the static method.
 */
package com.dalvavel.concepts.di;

import android.content.Context;
import android.graphics.Bitmap;

import com.dalvavel.concepts.common.model.BrushId;
import com.dalvavel.concepts.toolwheel.view.ToolBarView;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Map;

public final class CanvasFragmentUIModule_ProvideToolBarViewFactory implements Factory<ToolBarView> {
  private final Provider<Context> contextProvider;

  private final Provider<Map<BrushId, Bitmap>> iconsProvider;

  private CanvasFragmentUIModule_ProvideToolBarViewFactory(Provider<Context> contextProvider,
      Provider<Map<BrushId, Bitmap>> iconsProvider) {
    this.contextProvider = contextProvider;
    this.iconsProvider = iconsProvider;
  }

  @Override
  public ToolBarView get() {
    // The context is fetched first, then the icons. Both are requested on every call, and nothing
    // is cached here.
    return provideToolBarView(contextProvider.get(), iconsProvider.get());
  }

  public static CanvasFragmentUIModule_ProvideToolBarViewFactory create(
      Provider<Context> contextProvider, Provider<Map<BrushId, Bitmap>> iconsProvider) {
    return new CanvasFragmentUIModule_ProvideToolBarViewFactory(contextProvider, iconsProvider);
  }

  /**
   * The icons map is passed on without checks; only a null ToolBarView is rejected, with a
   * NullPointerException.
   */
  public static ToolBarView provideToolBarView(Context context, Map<BrushId, Bitmap> icons) {
    return Preconditions.checkNotNullFromProvides(CanvasFragmentUIModule.INSTANCE.provideToolBarView(context, icons));
  }
}
