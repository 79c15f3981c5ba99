/*
 * Supplies StylusHaptics built by HapticsModule.INSTANCE from a Context. get() asks the Context
 * provider on every call and hands the result to the static provideHaptics, which throws
 * NullPointerException if the module returns null instead of passing it on.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.haptics.StylusHaptics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HapticsModule_ProvideHapticsFactory implements Factory<StylusHaptics> {
  private final Provider<Context> contextProvider;

  private HapticsModule_ProvideHapticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public StylusHaptics get() {
    return provideHaptics(contextProvider.get());
  }

  public static HapticsModule_ProvideHapticsFactory create(Provider<Context> contextProvider) {
    return new HapticsModule_ProvideHapticsFactory(contextProvider);
  }

  public static StylusHaptics provideHaptics(Context context) {
    return Preconditions.checkNotNullFromProvides(HapticsModule.INSTANCE.provideHaptics(context));
  }
}
