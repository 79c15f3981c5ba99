/*
 * Creates an IntentProcessing on top of an ImportController. get() resolves the controller from
 * its provider, hands it to the AppModule method, and rejects a null result with a
 * NullPointerException.
 */
package com.dalvavel.concepts.di;

import com.dalvavel.concepts.IntentProcessing;
import com.dalvavel.concepts.controller.ImportController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideIntentProcessingFactory implements Factory<IntentProcessing> {
  private final Provider<ImportController> importControllerProvider;

  private AppModule_ProvideIntentProcessingFactory(
      Provider<ImportController> importControllerProvider) {
    this.importControllerProvider = importControllerProvider;
  }

  @Override
  public IntentProcessing get() {
    return provideIntentProcessing(importControllerProvider.get());
  }

  public static AppModule_ProvideIntentProcessingFactory create(
      Provider<ImportController> importControllerProvider) {
    return new AppModule_ProvideIntentProcessingFactory(importControllerProvider);
  }

  /**
   * Static entry point for code that already holds an ImportController; it skips the provider but
   * keeps the same null check.
   */
  public static IntentProcessing provideIntentProcessing(ImportController importController) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIntentProcessing(importController));
  }
}
