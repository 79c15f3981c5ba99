package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.importsupport.ClipboardAdapter;
import com.dalvavel.concepts.importsupport.ImportFileCopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Pairs a Context with an ImportFileCopy. Both are resolved on each get(), Context first, and the
 * module is called every time.
 */
public final class AppModule_ProvideClipboardAdapterFactory implements Factory<ClipboardAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<ImportFileCopy> importFileCopyProvider;

  private AppModule_ProvideClipboardAdapterFactory(Provider<Context> contextProvider,
      Provider<ImportFileCopy> importFileCopyProvider) {
    this.contextProvider = contextProvider;
    this.importFileCopyProvider = importFileCopyProvider;
  }

  @Override
  public ClipboardAdapter get() {
    return provideClipboardAdapter(contextProvider.get(), importFileCopyProvider.get());
  }

  public static AppModule_ProvideClipboardAdapterFactory create(Provider<Context> contextProvider,
      Provider<ImportFileCopy> importFileCopyProvider) {
    return new AppModule_ProvideClipboardAdapterFactory(contextProvider, importFileCopyProvider);
  }

  /**
   * Direct callers pass the same two values the providers would. A null adapter from the module
   * throws NullPointerException.
   */
  public static ClipboardAdapter provideClipboardAdapter(Context context, ImportFileCopy copy) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideClipboardAdapter(context, copy));
  }
}
