/*
 * Supplies the public local DrawingFileSystem through the MLStorageModule singleton, from the same
 * five inputs as the private file-system factory: a Context, a Gson, a zip metadata loader, a
 * state recorder and a disk-space checker. Only the module method it calls is different. get()
 * resolves every provider, then calls the static method, which throws when the module returns
 * null.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.storage.ZipMetadataLoader;
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem;
import com.dalvavel.concepts.storage.filesystem.LocalDiskSpaceChecker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MLStorageModule_ProvideLocalPublicFileSystemFactory implements Factory<DrawingFileSystem> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ZipMetadataLoader> zipMetadataLoaderProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  private final Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider;

  public MLStorageModule_ProvideLocalPublicFileSystemFactory(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider, Provider<ZipMetadataLoader> zipMetadataLoaderProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.zipMetadataLoaderProvider = zipMetadataLoaderProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.localDiskSpaceCheckerProvider = localDiskSpaceCheckerProvider;
  }

  @Override
  public DrawingFileSystem get() {
    // Providers are read in argument order, from Context to disk-space checker, before the module
    // is called. If one fails, the later ones are skipped. Each call repeats the lookups because
    // the factory keeps no result.
    return provideLocalPublicFileSystem(contextProvider.get(), gsonProvider.get(), zipMetadataLoaderProvider.get(), bugsnagStateRecorderProvider.get(), localDiskSpaceCheckerProvider.get());
  }

  public static MLStorageModule_ProvideLocalPublicFileSystemFactory create(
      Provider<Context> contextProvider, Provider<Gson> gsonProvider,
      Provider<ZipMetadataLoader> zipMetadataLoaderProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider) {
    return new MLStorageModule_ProvideLocalPublicFileSystemFactory(contextProvider, gsonProvider, zipMetadataLoaderProvider, bugsnagStateRecorderProvider, localDiskSpaceCheckerProvider);
  }

  public static DrawingFileSystem provideLocalPublicFileSystem(Context context, Gson gson,
      ZipMetadataLoader zipMetadataLoader, BugsnagStateRecorder bugsnagStateRecorder,
      LocalDiskSpaceChecker localDiskSpaceChecker) {
    // Static so it can be called with values already in hand. Any null from the module becomes an
    // exception instead of an injected null.
    return Preconditions.checkNotNullFromProvides(MLStorageModule.INSTANCE.provideLocalPublicFileSystem(context, gson, zipMetadataLoader, bugsnagStateRecorder, localDiskSpaceChecker));
  }
}
