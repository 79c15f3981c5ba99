/*
 * Builds an ExportViewModel from six dependencies: a FragmentsViewModel, an AppViewModel,
 * UserPreferences, a StateFlow of the drawing name, ImportExport and a Context. Each is held as a
 * provider and resolved only when get() runs, then passed in the same order to
 * CanvasModule.INSTANCE.provideExportViewModel. The factory keeps no view model it has built, so
 * repeated get() calls each ask the module again.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.importsupport.ImportExport;
import com.dalvavel.concepts.overlays.ExportViewModel;
import com.dalvavel.concepts.prefs.UserPreferences;
import com.dalvavel.concepts.viewmodel.AppViewModel;
import com.dalvavel.concepts.viewmodel.FragmentsViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.flow.StateFlow;

public final class CanvasModule_ProvideExportViewModelFactory implements Factory<ExportViewModel> {
  private final Provider<FragmentsViewModel> fragmentsViewModelProvider;

  private final Provider<AppViewModel> appViewModelProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  /**
   * Supplies the flow itself rather than a snapshot of the name, so the view model holds a value
   * that can change after it is built.
   */
  private final Provider<StateFlow<String>> drawingNameProvider;

  private final Provider<ImportExport> importExportProvider;

  private final Provider<Context> contextProvider;

  private CanvasModule_ProvideExportViewModelFactory(
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<StateFlow<String>> drawingNameProvider,
      Provider<ImportExport> importExportProvider, Provider<Context> contextProvider) {
    this.fragmentsViewModelProvider = fragmentsViewModelProvider;
    this.appViewModelProvider = appViewModelProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.drawingNameProvider = drawingNameProvider;
    this.importExportProvider = importExportProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ExportViewModel get() {
    // Argument order must match the parameter list of provideExportViewModel, and the providers
    // are invoked left to right, so fragmentsViewModelProvider runs first and contextProvider
    // last.
    return provideExportViewModel(fragmentsViewModelProvider.get(), appViewModelProvider.get(), userPreferencesProvider.get(), drawingNameProvider.get(), importExportProvider.get(), contextProvider.get());
  }

  public static CanvasModule_ProvideExportViewModelFactory create(
      Provider<FragmentsViewModel> fragmentsViewModelProvider,
      Provider<AppViewModel> appViewModelProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<StateFlow<String>> drawingNameProvider,
      Provider<ImportExport> importExportProvider, Provider<Context> contextProvider) {
    return new CanvasModule_ProvideExportViewModelFactory(fragmentsViewModelProvider, appViewModelProvider, userPreferencesProvider, drawingNameProvider, importExportProvider, contextProvider);
  }

  /**
   * Serves callers that already hold all six values, and a null from the module raises
   * NullPointerException.
   */
  public static ExportViewModel provideExportViewModel(FragmentsViewModel fragmentsViewModel,
      AppViewModel appViewModel, UserPreferences userPreferences, StateFlow<String> drawingName,
      ImportExport importExport, Context context) {
    return Preconditions.checkNotNullFromProvides(CanvasModule.INSTANCE.provideExportViewModel(fragmentsViewModel, appViewModel, userPreferences, drawingName, importExport, context));
  }
}
