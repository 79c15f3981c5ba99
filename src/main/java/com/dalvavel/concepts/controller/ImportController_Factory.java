/*
 * Assembles an ImportController from five dependencies: a Context, a MediaImportController, an
 * AppViewModel, an ImageFreeUsage and a CoroutineScope. create stores the five providers without
 * resolving them. Each later get reads every provider and hands the values, in constructor order,
 * to newInstance. Nothing is cached here, so two get calls build two controllers.
 */
package com.dalvavel.concepts.controller;

import android.content.Context;

import com.dalvavel.concepts.importsupport.ImageFreeUsage;
import com.dalvavel.concepts.importsupport.MediaImportController;
import com.dalvavel.concepts.viewmodel.AppViewModel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineScope;

public final class ImportController_Factory implements Factory<ImportController> {
  private final Provider<Context> contextProvider;

  private final Provider<MediaImportController> mediaImportControllerProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<ImageFreeUsage> imageFreeUsageProvider;

  private final Provider<CoroutineScope> scopeProvider;

  /**
   * The constructor is private, so instances come only through create. No dependency is resolved
   * until get runs.
   */
  private ImportController_Factory(Provider<Context> contextProvider,
      Provider<MediaImportController> mediaImportControllerProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ImageFreeUsage> imageFreeUsageProvider, Provider<CoroutineScope> scopeProvider) {
    this.contextProvider = contextProvider;
    this.mediaImportControllerProvider = mediaImportControllerProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.imageFreeUsageProvider = imageFreeUsageProvider;
    this.scopeProvider = scopeProvider;
  }

  @Override
  public ImportController get() {
    // The argument order must match newInstance's parameter list. Each provider is read at call
    // time, so a provider that returns fresh objects gives each new controller fresh dependencies.
    return newInstance(contextProvider.get(), mediaImportControllerProvider.get(), appViewModelProvider.get(), imageFreeUsageProvider.get(), scopeProvider.get());
  }

  public static ImportController_Factory create(Provider<Context> contextProvider,
      Provider<MediaImportController> mediaImportControllerProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<ImageFreeUsage> imageFreeUsageProvider, Provider<CoroutineScope> scopeProvider) {
    return new ImportController_Factory(contextProvider, mediaImportControllerProvider, appViewModelProvider, imageFreeUsageProvider, scopeProvider);
  }

  /**
   * Lets a caller that already holds all five values build a controller directly, with no
   * providers involved.
   */
  public static ImportController newInstance(Context context,
      MediaImportController mediaImportController, AppViewModel appViewModel,
      ImageFreeUsage imageFreeUsage, CoroutineScope scope) {
    return new ImportController(context, mediaImportController, appViewModel, imageFreeUsage, scope);
  }
}
