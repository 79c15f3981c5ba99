/*
 * Assembles the public local DrawingFileSystem from a Context, a Gson instance, a
 * ZipMetadataLoader, a BugsnagStateRecorder and a LocalDiskSpaceChecker. Its dependency list
 * matches the private variant's, and only the StorageModule method it calls differs. get()
 * resolves every stored provider on each call and hands the values to
 * provideLocalPublicFileSystem, which delegates to the module singleton and throws on a null
 * result.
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

public final class StorageModule_ProvideLocalPublicFileSystemFactory
    implements Factory<DrawingFileSystem> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ZipMetadataLoader> zipMetadataLoaderProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  private final Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider;

  private StorageModule_ProvideLocalPublicFileSystemFactory(
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<ZipMetadataLoader> zipMetadataLoaderProvider,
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
    // The arguments are evaluated left to right, so the Context provider runs first and the disk
    // space checker provider runs last. An exception from an earlier provider stops the later
    // ones.
    return provideLocalPublicFileSystem(
        contextProvider.get(),
        gsonProvider.get(),
        zipMetadataLoaderProvider.get(),
        bugsnagStateRecorderProvider.get(),
        localDiskSpaceCheckerProvider.get());
  }

  /**
   * This static entry point wraps the five providers in a new factory. Nothing here checks the
   * providers, so a null provider only fails later, when get() calls it.
   */
  public static StorageModule_ProvideLocalPublicFileSystemFactory create(
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<ZipMetadataLoader> zipMetadataLoaderProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider) {
    return new StorageModule_ProvideLocalPublicFileSystemFactory(
        contextProvider,
        gsonProvider,
        zipMetadataLoaderProvider,
        bugsnagStateRecorderProvider,
        localDiskSpaceCheckerProvider);
  }

  public static DrawingFileSystem provideLocalPublicFileSystem(
      Context context,
      Gson gson,
      ZipMetadataLoader zipMetadataLoader,
      BugsnagStateRecorder bugsnagStateRecorder,
      LocalDiskSpaceChecker localDiskSpaceChecker) {
    // checkNotNullFromProvides passes a non-null result through unchanged and throws a
    // NullPointerException on null.
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideLocalPublicFileSystem(
            context,
            gson,
            zipMetadataLoader,
            bugsnagStateRecorder,
            localDiskSpaceChecker));
  }
}
