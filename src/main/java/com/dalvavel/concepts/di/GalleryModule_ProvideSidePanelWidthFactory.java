/*
 * Supplies SidePanelWidth from a Context by way of GalleryModule.INSTANCE. get() fetches the
 * Context on each call and passes it to the static provideSidePanelWidth, which throws
 * NullPointerException rather than return null.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.viewmodel.SidePanelWidth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class GalleryModule_ProvideSidePanelWidthFactory implements Factory<SidePanelWidth> {
  private final Provider<Context> contextProvider;

  /**
   * Private; only create builds the factory, storing the provider unresolved.
   */
  private GalleryModule_ProvideSidePanelWidthFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SidePanelWidth get() {
    return provideSidePanelWidth(contextProvider.get());
  }

  public static GalleryModule_ProvideSidePanelWidthFactory create(
      Provider<Context> contextProvider) {
    return new GalleryModule_ProvideSidePanelWidthFactory(contextProvider);
  }

  public static SidePanelWidth provideSidePanelWidth(Context context) {
    return Preconditions.checkNotNullFromProvides(GalleryModule.INSTANCE.provideSidePanelWidth(context));
  }
}
