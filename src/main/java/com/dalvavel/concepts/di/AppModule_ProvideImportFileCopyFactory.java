/*
 * Supplies an ImportFileCopy that the AppModule method builds from the injected Context; the
 * result is checked to be non-null before it is returned.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.dalvavel.concepts.importsupport.ImportFileCopy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideImportFileCopyFactory implements Factory<ImportFileCopy> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideImportFileCopyFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ImportFileCopy get() {
    // The Context is fetched at call time, not at construction, so building this factory does not
    // need the Context to be available yet.
    return provideImportFileCopy(contextProvider.get());
  }

  public static AppModule_ProvideImportFileCopyFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideImportFileCopyFactory(contextProvider);
  }

  public static ImportFileCopy provideImportFileCopy(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideImportFileCopy(context));
  }
}
