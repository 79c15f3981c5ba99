/*
 * Produces the ImmersiveBehavior from a Context and the XRFeature through the MainActivityUIModule
 * singleton, using the same two inputs as the header bar factory. get() fetches the Context first,
 * then the XRFeature, and the static method refuses a null result.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.common.utility.ImmersiveBehavior;
import com.dalvavel.concepts.features.xr.XRFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MainActivityUIModule_ProvideImmersivenessFactory implements Factory<ImmersiveBehavior> {
  private final Provider<Context> contextProvider;

  private final Provider<XRFeature> xrFeatureProvider;

  public MainActivityUIModule_ProvideImmersivenessFactory(Provider<Context> contextProvider,
      Provider<XRFeature> xrFeatureProvider) {
    this.contextProvider = contextProvider;
    this.xrFeatureProvider = xrFeatureProvider;
  }

  @Override
  public ImmersiveBehavior get() {
    // A failure in the Context provider means the XRFeature is not requested. Each call runs the
    // module method again.
    return provideImmersiveness(contextProvider.get(), xrFeatureProvider.get());
  }

  public static MainActivityUIModule_ProvideImmersivenessFactory create(
      Provider<Context> contextProvider, Provider<XRFeature> xrFeatureProvider) {
    return new MainActivityUIModule_ProvideImmersivenessFactory(contextProvider, xrFeatureProvider);
  }

  public static ImmersiveBehavior provideImmersiveness(Context context, XRFeature xrFeature) {
    // Can be called directly with both values. A null behavior from the module becomes an
    // exception.
    return Preconditions.checkNotNullFromProvides(MainActivityUIModule.INSTANCE.provideImmersiveness(context, xrFeature));
  }
}
