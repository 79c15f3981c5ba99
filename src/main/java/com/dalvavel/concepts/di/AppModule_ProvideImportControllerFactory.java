/*
 * Assembles an ImportController from four dependencies: a Context, a MediaImportController, an
 * AppViewModel and an ImageFreeUsage. Each one is pulled from its own provider when get() runs and
 * handed to the AppModule method. create() only stores the providers, and a null result from the
 * module is rejected. The static provideImportController lets code that already holds the four
 * objects skip the providers.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.controller.ImportController;
import com.dalvavel.concepts.importsupport.ImageFreeUsage;
import com.dalvavel.concepts.importsupport.MediaImportController;
import com.dalvavel.concepts.viewmodel.AppViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideImportControllerFactory implements Factory<ImportController> {
  /**
   * Stored as a provider rather than a value, so nothing is resolved until get() is called.
   */
  private final Provider<Context> contextProvider;

  private final Provider<MediaImportController> mediaImportControllerProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<ImageFreeUsage> imageFreeUsageProvider;

  private AppModule_ProvideImportControllerFactory(Provider<Context> contextProvider,
      Provider<MediaImportController> mediaImportControllerProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ImageFreeUsage> imageFreeUsageProvider) {
    this.contextProvider = contextProvider;
    this.mediaImportControllerProvider = mediaImportControllerProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.imageFreeUsageProvider = imageFreeUsageProvider;
  }

  @Override
  public ImportController get() {
    // Java evaluates arguments left to right, so resolution runs context, media controller, view
    // model, image usage. If a provider throws, the providers after it are never called.
    return provideImportController(contextProvider.get(), mediaImportControllerProvider.get(), appViewModelProvider.get(), imageFreeUsageProvider.get());
  }

  public static AppModule_ProvideImportControllerFactory create(
      Provider<Context> contextProvider, Provider<MediaImportController> mediaImportControllerProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ImageFreeUsage> imageFreeUsageProvider) {
    return new AppModule_ProvideImportControllerFactory(contextProvider, mediaImportControllerProvider, appViewModelProvider, imageFreeUsageProvider);
  }

  public static ImportController provideImportController(Context context,
      MediaImportController mediaImportController, AppViewModel appViewModel,
      ImageFreeUsage imageFreeUsage) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideImportController(context, mediaImportController, appViewModel, imageFreeUsage));
  }
}
