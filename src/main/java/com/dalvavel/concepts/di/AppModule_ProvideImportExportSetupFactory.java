/*
 * Produces the ImportExport object from a Context, an ImportFileCopy and Analytics. Each is
 * resolved through its provider only when get() runs, then passed to the AppModule setup method. A
 * null from that method becomes a NullPointerException instead of an injected null.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.core.Analytics;
import com.dalvavel.concepts.importsupport.ImportExport;
import com.dalvavel.concepts.importsupport.ImportFileCopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideImportExportSetupFactory implements Factory<ImportExport> {
  private final Provider<Context> contextProvider;

  private final Provider<ImportFileCopy> importFileCopyProvider;

  private final Provider<Analytics> analyticsProvider;

  private AppModule_ProvideImportExportSetupFactory(Provider<Context> contextProvider,
      Provider<ImportFileCopy> importFileCopyProvider, Provider<Analytics> analyticsProvider) {
    this.contextProvider = contextProvider;
    this.importFileCopyProvider = importFileCopyProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public ImportExport get() {
    // Each get() resolves all three providers again, in the order context, file copy, analytics,
    // and calls the module again. This factory keeps no result between calls.
    return provideImportExportSetup(contextProvider.get(), importFileCopyProvider.get(), analyticsProvider.get());
  }

  public static AppModule_ProvideImportExportSetupFactory create(Provider<Context> contextProvider,
      Provider<ImportFileCopy> importFileCopyProvider, Provider<Analytics> analyticsProvider) {
    return new AppModule_ProvideImportExportSetupFactory(contextProvider, importFileCopyProvider, analyticsProvider);
  }

  public static ImportExport provideImportExportSetup(Context context, ImportFileCopy importFileCopy,
      Analytics analytics) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideImportExportSetup(context, importFileCopy, analytics));
  }
}
