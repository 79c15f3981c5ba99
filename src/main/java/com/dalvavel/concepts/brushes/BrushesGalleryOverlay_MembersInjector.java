/*
 * Fills five fields of an existing BrushesGalleryOverlay from providers held by the injector: an
 * image loader, the brush pack list, color states, connectivity and a subscriptions config.
 * injectMembers asks each provider for a value and hands it to a static setter that writes the
 * field directly. The overlay's fields must therefore stay visible to this class, not private. The
 * static setters can also be called one at a time to set a single field.
 */
package com.dalvavel.concepts.brushes;

import com.dalvavel.concepts.common.model.BrushPack;
import com.dalvavel.concepts.images.ImageLoader;
import com.dalvavel.concepts.store.Store;
import com.dalvavel.concepts.utility.Connectivity;
import com.dalvavel.concepts.view.extensions.ColorStates;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.List;

public final class BrushesGalleryOverlay_MembersInjector implements MembersInjector<BrushesGalleryOverlay> {
  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<List<BrushPack>> brushPacksProvider;

  private final Provider<ColorStates> colorStatesProvider;

  private final Provider<Connectivity> connectivityProvider;

  private final Provider<Store.SubscriptionsConfig> subscriptionsConfigProvider;

  private BrushesGalleryOverlay_MembersInjector(Provider<ImageLoader> imageLoaderProvider,
      Provider<List<BrushPack>> brushPacksProvider, Provider<ColorStates> colorStatesProvider,
      Provider<Connectivity> connectivityProvider,
      Provider<Store.SubscriptionsConfig> subscriptionsConfigProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
    this.brushPacksProvider = brushPacksProvider;
    this.colorStatesProvider = colorStatesProvider;
    this.connectivityProvider = connectivityProvider;
    this.subscriptionsConfigProvider = subscriptionsConfigProvider;
  }

  @Override
  public void injectMembers(BrushesGalleryOverlay instance) {
    // Fields are set in a fixed order, with one provider call each. If a provider throws, the
    // fields before it are already set and the ones after it are left untouched.
    injectImageLoader(instance, imageLoaderProvider.get());
    injectBrushPacks(instance, brushPacksProvider.get());
    injectColorStates(instance, colorStatesProvider.get());
    injectConnectivity(instance, connectivityProvider.get());
    injectSubscriptionsConfig(instance, subscriptionsConfigProvider.get());
  }

  /**
   * Returns the injector typed as the MembersInjector interface and keeps the providers for reuse
   * on every injectMembers call.
   */
  public static MembersInjector<BrushesGalleryOverlay> create(
      Provider<ImageLoader> imageLoaderProvider, Provider<List<BrushPack>> brushPacksProvider,
      Provider<ColorStates> colorStatesProvider, Provider<Connectivity> connectivityProvider,
      Provider<Store.SubscriptionsConfig> subscriptionsConfigProvider) {
    return new BrushesGalleryOverlay_MembersInjector(imageLoaderProvider, brushPacksProvider, colorStatesProvider, connectivityProvider, subscriptionsConfigProvider);
  }

  public static void injectImageLoader(BrushesGalleryOverlay instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  /**
   * Stores the list reference exactly as given and makes no copy here, so the overlay sees the
   * provider's list object.
   */
  public static void injectBrushPacks(BrushesGalleryOverlay instance, List<BrushPack> brushPacks) {
    instance.brushPacks = brushPacks;
  }

  public static void injectColorStates(BrushesGalleryOverlay instance, ColorStates colorStates) {
    instance.colorStates = colorStates;
  }

  public static void injectConnectivity(BrushesGalleryOverlay instance, Connectivity connectivity) {
    instance.connectivity = connectivity;
  }

  public static void injectSubscriptionsConfig(BrushesGalleryOverlay instance,
      Store.SubscriptionsConfig subscriptionsConfig) {
    instance.subscriptionsConfig = subscriptionsConfig;
  }
}
