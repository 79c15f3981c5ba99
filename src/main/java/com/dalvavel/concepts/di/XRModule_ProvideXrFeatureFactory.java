/*
 * Supplies the XRFeature by calling provideXrFeature on a held XRModule instance, which takes no
 * other dependencies; a null feature is rejected with a NullPointerException.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.features.xr.XRFeature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class XRModule_ProvideXrFeatureFactory implements Factory<XRFeature> {
  /**
   * Kept from create because provideXrFeature is an instance method; no providers are involved.
   */
  private final XRModule module;

  private XRModule_ProvideXrFeatureFactory(XRModule module) {
    this.module = module;
  }

  @Override
  public XRFeature get() {
    return provideXrFeature(module);
  }

  public static XRModule_ProvideXrFeatureFactory create(XRModule module) {
    return new XRModule_ProvideXrFeatureFactory(module);
  }

  public static XRFeature provideXrFeature(XRModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideXrFeature());
  }
}
