package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.importsupport.ClipboardAdapter;
import com.dalvavel.concepts.importsupport.ImageFreeUsage;
import com.dalvavel.concepts.importsupport.ImportFileCopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Pairs a Context with an ImportFileCopy and the ImageFreeUsage. All are resolved on each get(),
 * Context first, and the module is called every time.
 */
public final class AppModule_ProvideClipboardAdapterFactory implements Factory<ClipboardAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ImportFileCopy> importFileCopyProvider;

  private final Provider<ImageFreeUsage> imageFreeUsageProvider;

  private AppModule_ProvideClipboardAdapterFactory(Provider<Context> contextProvider,
      Provider<ImportFileCopy> importFileCopyProvider, Provider<ImageFreeUsage> imageFreeUsageProvider) {
    this.contextProvider = contextProvider;
    this.importFileCopyProvider = importFileCopyProvider;
    this.imageFreeUsageProvider = imageFreeUsageProvider;
  }

  @Override
  public ClipboardAdapter get() {
    return provideClipboardAdapter(contextProvider.get(), importFileCopyProvider.get(), imageFreeUsageProvider.get());
  }

  public static AppModule_ProvideClipboardAdapterFactory create(Provider<Context> contextProvider,
      Provider<ImportFileCopy> importFileCopyProvider, Provider<ImageFreeUsage> imageFreeUsageProvider) {
    return new AppModule_ProvideClipboardAdapterFactory(contextProvider, importFileCopyProvider, imageFreeUsageProvider);
  }

  /**
   * Direct callers pass the same three values the providers would. A null adapter from the module
   * throws NullPointerException.
   */
  public static ClipboardAdapter provideClipboardAdapter(Context context, ImportFileCopy copy,
      ImageFreeUsage imageFreeUsage) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideClipboardAdapter(context, copy, imageFreeUsage));
  }
}
