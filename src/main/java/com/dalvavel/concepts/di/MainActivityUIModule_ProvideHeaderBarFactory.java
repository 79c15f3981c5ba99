/*
 * Builds the HeaderBar from a Context and the XRFeature via the MainActivityUIModule singleton.
 * The drawing-name factory reads its StateFlow from a HeaderBar, which is the type produced here.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.features.xr.XRFeature;
import com.dalvavel.concepts.view.HeaderBar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainActivityUIModule_ProvideHeaderBarFactory implements Factory<HeaderBar> {
  private final Provider<Context> contextProvider;

  private final Provider<XRFeature> xrFeatureProvider;

  public MainActivityUIModule_ProvideHeaderBarFactory(Provider<Context> contextProvider,
      Provider<XRFeature> xrFeatureProvider) {
    this.contextProvider = contextProvider;
    this.xrFeatureProvider = xrFeatureProvider;
  }

  @Override
  public HeaderBar get() {
    // The Context is fetched before the XRFeature. Each call goes through both providers and the
    // module again, since nothing is cached.
    return provideHeaderBar(contextProvider.get(), xrFeatureProvider.get());
  }

  public static MainActivityUIModule_ProvideHeaderBarFactory create(
      Provider<Context> contextProvider, Provider<XRFeature> xrFeatureProvider) {
    return new MainActivityUIModule_ProvideHeaderBarFactory(contextProvider, xrFeatureProvider);
  }

  public static HeaderBar provideHeaderBar(Context context, XRFeature xrFeature) {
    // Throws when the module returns null, so an injected HeaderBar is never null.
    return Preconditions.checkNotNullFromProvides(MainActivityUIModule.INSTANCE.provideHeaderBar(context, xrFeature));
  }
}
