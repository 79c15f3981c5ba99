/*
 * Builds a MediaImportController from five collaborators: a Context, the app clipboard, a file
 * type checker, an OkHttp client and an ImportFileCopy. The constructor only stores the five
 * providers, and nothing is resolved until get(). get() pulls each value, passes them in a fixed
 * order to the AppModule method, and throws NullPointerException if that method returns null. The
 * static method makes the same call for code that already has the objects.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.common.utility.FileTypeChecker;
import com.dalvavel.concepts.core.AppClipboard;
import com.dalvavel.concepts.importsupport.ImportFileCopy;
import com.dalvavel.concepts.importsupport.MediaImportController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideMediaImportControllerFactory implements Factory<MediaImportController> {
  private final Provider<Context> contextProvider;

  private final Provider<AppClipboard> appClipboardProvider;

  private final Provider<FileTypeChecker> fileTypeCheckerProvider;

  /**
   * The OkHttpClient is passed through unchanged; this factory neither configures it nor closes
   * it.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ImportFileCopy> importFileCopyProvider;

  private AppModule_ProvideMediaImportControllerFactory(Provider<Context> contextProvider,
      Provider<AppClipboard> appClipboardProvider,
      Provider<FileTypeChecker> fileTypeCheckerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ImportFileCopy> importFileCopyProvider) {
    this.contextProvider = contextProvider;
    this.appClipboardProvider = appClipboardProvider;
    this.fileTypeCheckerProvider = fileTypeCheckerProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.importFileCopyProvider = importFileCopyProvider;
  }

  @Override
  public MediaImportController get() {
    // Arguments are evaluated left to right. If an early provider throws, for example the Context
    // one, the clipboard provider and all later providers are never called and no controller is
    // built.
    return provideMediaImportController(contextProvider.get(), appClipboardProvider.get(), fileTypeCheckerProvider.get(), okHttpClientProvider.get(), importFileCopyProvider.get());
  }

  public static AppModule_ProvideMediaImportControllerFactory create(
      Provider<Context> contextProvider, Provider<AppClipboard> appClipboardProvider,
      Provider<FileTypeChecker> fileTypeCheckerProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ImportFileCopy> importFileCopyProvider) {
    return new AppModule_ProvideMediaImportControllerFactory(contextProvider, appClipboardProvider, fileTypeCheckerProvider, okHttpClientProvider, importFileCopyProvider);
  }

  public static MediaImportController provideMediaImportController(Context context,
      AppClipboard appClipboard, FileTypeChecker fileTypeChecker, OkHttpClient okHttpClient,
      ImportFileCopy importFileCopy) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideMediaImportController(context, appClipboard, fileTypeChecker, okHttpClient, importFileCopy));
  }
}
