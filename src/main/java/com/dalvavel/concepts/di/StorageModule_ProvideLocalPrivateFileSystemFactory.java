/*
 * Assembles the private local DrawingFileSystem from five dependencies: a Context, a Gson
 * instance, a ZipMetadataLoader, a BugsnagStateRecorder and a LocalDiskSpaceChecker. create()
 * captures each dependency as a Provider in a final field. get() resolves all five and forwards
 * them to the static provideLocalPrivateFileSystem, which calls the StorageModule singleton and
 * rejects a null result. Callers that already hold the dependencies can call the static method
 * directly and skip the providers.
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

public final class StorageModule_ProvideLocalPrivateFileSystemFactory
    implements Factory<DrawingFileSystem> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ZipMetadataLoader> zipMetadataLoaderProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  private final Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider;

  /**
   * The constructor is private. create() is the only entry point, and it passes the providers
   * through in this same parameter order.
   */
  private StorageModule_ProvideLocalPrivateFileSystemFactory(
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
    // Java evaluates arguments left to right, so the providers are resolved in the listed order,
    // Context first. If one of them throws, the providers after it are never asked.
    return provideLocalPrivateFileSystem(
        contextProvider.get(),
        gsonProvider.get(),
        zipMetadataLoaderProvider.get(),
        bugsnagStateRecorderProvider.get(),
        localDiskSpaceCheckerProvider.get());
  }

  public static StorageModule_ProvideLocalPrivateFileSystemFactory create(
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<ZipMetadataLoader> zipMetadataLoaderProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider) {
    return new StorageModule_ProvideLocalPrivateFileSystemFactory(
        contextProvider,
        gsonProvider,
        zipMetadataLoaderProvider,
        bugsnagStateRecorderProvider,
        localDiskSpaceCheckerProvider);
  }

  public static DrawingFileSystem provideLocalPrivateFileSystem(
      Context context,
      Gson gson,
      ZipMetadataLoader zipMetadataLoader,
      BugsnagStateRecorder bugsnagStateRecorder,
      LocalDiskSpaceChecker localDiskSpaceChecker) {
    // A null from the module method becomes a NullPointerException here and never reaches the
    // injection site.
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideLocalPrivateFileSystem(
            context,
            gson,
            zipMetadataLoader,
            bugsnagStateRecorder,
            localDiskSpaceChecker));
  }
}
