/*
 * Supplies the working folder for the document index as a File, computed by EngineModule.INSTANCE
 * from a Context. get() resolves the Context provider on every call and hands it to the static
 * providesDocumentIndexWorkingFolder.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.io.File;

public final class EngineModule_ProvidesDocumentIndexWorkingFolderFactory implements Factory<File> {
  private final Provider<Context> contextProvider;

  private EngineModule_ProvidesDocumentIndexWorkingFolderFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return providesDocumentIndexWorkingFolder(contextProvider.get());
  }

  public static EngineModule_ProvidesDocumentIndexWorkingFolderFactory create(
      Provider<Context> contextProvider) {
    return new EngineModule_ProvidesDocumentIndexWorkingFolderFactory(contextProvider);
  }

  public static File providesDocumentIndexWorkingFolder(Context context) {
    // A null File from the module fails here with NullPointerException instead of reaching the
    // code that uses the folder.
    return Preconditions.checkNotNullFromProvides(EngineModule.INSTANCE.providesDocumentIndexWorkingFolder(context));
  }
}
