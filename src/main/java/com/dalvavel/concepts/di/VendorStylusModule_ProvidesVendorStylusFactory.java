/*
 * Produces VendorStylii from an Android Context and the AppStylusManager by delegating to
 * VendorStylusModule's shared instance. get() asks both providers on each call and passes the
 * values to the static providesVendorStylus. That method rejects a null result with a
 * NullPointerException. It also lets callers that already hold a Context and manager build the
 * result without creating a factory.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.stylus.AppStylusManager;
import com.dalvavel.concepts.stylus.VendorStylii;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class VendorStylusModule_ProvidesVendorStylusFactory implements Factory<VendorStylii> {
  private final Provider<Context> contextProvider;

  private final Provider<AppStylusManager> appStylusManagerProvider;

  private VendorStylusModule_ProvidesVendorStylusFactory(Provider<Context> contextProvider,
      Provider<AppStylusManager> appStylusManagerProvider) {
    this.contextProvider = contextProvider;
    this.appStylusManagerProvider = appStylusManagerProvider;
  }

  @Override
  public VendorStylii get() {
    // Following argument order, the Context is fetched before the stylus manager.
    return providesVendorStylus(contextProvider.get(), appStylusManagerProvider.get());
  }

  public static VendorStylusModule_ProvidesVendorStylusFactory create(
      Provider<Context> contextProvider, Provider<AppStylusManager> appStylusManagerProvider) {
    return new VendorStylusModule_ProvidesVendorStylusFactory(contextProvider, appStylusManagerProvider);
  }

  public static VendorStylii providesVendorStylus(Context context, AppStylusManager appStylusManager) {
    return Preconditions.checkNotNullFromProvides(VendorStylusModule.INSTANCE.providesVendorStylus(context, appStylusManager));
  }
}
