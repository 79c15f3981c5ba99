/*
 * Assembles the trash DrawingFileSystem from six dependencies: the five that the local private and
 * public file systems use, plus a TrashFileNameMapping. create() stores each dependency as a
 * Provider. get() resolves them in declaration order and passes the values to
 * provideTrashFileSystem, which calls the StorageModule singleton and rejects a null result.
 * Resolving the mapping provider reaches the mapping's own dependencies, the gallery database and
 * the id generator.
 */
package com.dalvavel.concepts.di;

import android.content.Context;

import com.google.gson.Gson;
import com.dalvavel.concepts.analytics.BugsnagStateRecorder;
import com.dalvavel.concepts.storage.ZipMetadataLoader;
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem;
import com.dalvavel.concepts.storage.filesystem.LocalDiskSpaceChecker;
import com.dalvavel.concepts.storage.filesystem.TrashFileNameMapping;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class StorageModule_ProvideTrashFileSystemFactory
    implements Factory<DrawingFileSystem> {
  private final Provider<Context> contextProvider;

  /**
   * The name mapping is the one dependency that sets this factory apart from the two local
   * file-system factories.
   */
  private final Provider<TrashFileNameMapping> trashFileNameMappingProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<ZipMetadataLoader> zipMetadataLoaderProvider;

  private final Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider;

  private final Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider;

  private StorageModule_ProvideTrashFileSystemFactory(
      Provider<Context> contextProvider,
      Provider<TrashFileNameMapping> trashFileNameMappingProvider,
      Provider<Gson> gsonProvider,
      Provider<ZipMetadataLoader> zipMetadataLoaderProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider) {
    this.contextProvider = contextProvider;
    this.trashFileNameMappingProvider = trashFileNameMappingProvider;
    this.gsonProvider = gsonProvider;
    this.zipMetadataLoaderProvider = zipMetadataLoaderProvider;
    this.bugsnagStateRecorderProvider = bugsnagStateRecorderProvider;
    this.localDiskSpaceCheckerProvider = localDiskSpaceCheckerProvider;
  }

  @Override
  public DrawingFileSystem get() {
    // The providers run left to right: Context, then the mapping, then Gson, the zip loader, the
    // recorder and the disk space checker. If any of them throws, the ones after it are skipped.
    return provideTrashFileSystem(
        contextProvider.get(),
        trashFileNameMappingProvider.get(),
        gsonProvider.get(),
        zipMetadataLoaderProvider.get(),
        bugsnagStateRecorderProvider.get(),
        localDiskSpaceCheckerProvider.get());
  }

  /**
   * create() keeps the constructor's parameter order. Swapping two providers of the same type
   * would go unnoticed by the compiler, so the order matters here.
   */
  public static StorageModule_ProvideTrashFileSystemFactory create(
      Provider<Context> contextProvider,
      Provider<TrashFileNameMapping> trashFileNameMappingProvider,
      Provider<Gson> gsonProvider,
      Provider<ZipMetadataLoader> zipMetadataLoaderProvider,
      Provider<BugsnagStateRecorder> bugsnagStateRecorderProvider,
      Provider<LocalDiskSpaceChecker> localDiskSpaceCheckerProvider) {
    return new StorageModule_ProvideTrashFileSystemFactory(
        contextProvider,
        trashFileNameMappingProvider,
        gsonProvider,
        zipMetadataLoaderProvider,
        bugsnagStateRecorderProvider,
        localDiskSpaceCheckerProvider);
  }

  public static DrawingFileSystem provideTrashFileSystem(
      Context context,
      TrashFileNameMapping trashFileNameMapping,
      Gson gson,
      ZipMetadataLoader zipMetadataLoader,
      BugsnagStateRecorder bugsnagStateRecorder,
      LocalDiskSpaceChecker localDiskSpaceChecker) {
    // The module's result passes through unchanged when it is non-null. A null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        StorageModule.INSTANCE.provideTrashFileSystem(
            context,
            trashFileNameMapping,
            gson,
            zipMetadataLoader,
            bugsnagStateRecorder,
            localDiskSpaceChecker));
  }
}
