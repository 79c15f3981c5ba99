/*
 * Builds the NativeEngine from a Context, an AppPlatform and an AppDocumentFileSource by handing
 * them to EngineModule.INSTANCE. create stores three providers, and each get() pulls one value
 * from each, in the order context, platform, document source, and passes them to the static
 * provideNativeEngine. That static method can also be called directly with values already at hand,
 * skipping the providers.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.core.AppPlatform;
import com.dalvavel.concepts.core.NativeEngine;
import com.dalvavel.concepts.document.AppDocumentFileSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class EngineModule_ProvideNativeEngineFactory implements Factory<NativeEngine> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPlatform> platformProvider;

  private final Provider<AppDocumentFileSource> documentFileSourceProvider;

  /**
   * Private, so instances come only from create; the providers are kept unresolved, so nothing is
   * fetched until get() runs.
   */
  private EngineModule_ProvideNativeEngineFactory(Provider<Context> contextProvider,
      Provider<AppPlatform> platformProvider,
      Provider<AppDocumentFileSource> documentFileSourceProvider) {
    this.contextProvider = contextProvider;
    this.platformProvider = platformProvider;
    this.documentFileSourceProvider = documentFileSourceProvider;
  }

  @Override
  public NativeEngine get() {
    return provideNativeEngine(contextProvider.get(), platformProvider.get(), documentFileSourceProvider.get());
  }

  public static EngineModule_ProvideNativeEngineFactory create(
      Provider<Context> contextProvider, Provider<AppPlatform> platformProvider,
      Provider<AppDocumentFileSource> documentFileSourceProvider) {
    return new EngineModule_ProvideNativeEngineFactory(contextProvider, platformProvider, documentFileSourceProvider);
  }

  public static NativeEngine provideNativeEngine(Context context, AppPlatform platform,
      AppDocumentFileSource documentFileSource) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers never receive a null engine.
    return Preconditions.checkNotNullFromProvides(EngineModule.INSTANCE.provideNativeEngine(context, platform, documentFileSource));
  }
}
