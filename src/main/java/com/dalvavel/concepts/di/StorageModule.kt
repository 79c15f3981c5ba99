/*
 * Builds the app-wide storage objects for Hilt: one shared ZipMetadataLoader, the
 * DrawingFileStorage that supplies it with drawing paths, and three DrawingFileSystem instances
 * told apart by the @Private, @Public and @Trash qualifiers. All three file systems share the same
 * Gson, loader, state recorder and disk space checker. They differ in name, root folder, trash
 * name mapping, availability check, feature flag and ProjectSource. The Room database built here
 * backs the trash and side panel DAOs. Every provider except the side panel DAO is a singleton, so
 * each of those objects is created once per process.
 */
package com.dalvavel.concepts.di

import android.content.Context
import android.os.Environment

import androidx.room.Room

import com.google.gson.Gson
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.storage.DrawingFileStorage
import com.dalvavel.concepts.storage.FileManagerAvailability
import com.dalvavel.concepts.storage.GallerySortingGroupingDb
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.PermanentAvailability
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.SidePanelDao
import com.dalvavel.concepts.storage.ZipMetadataLoader
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.IdGenerator
import com.dalvavel.concepts.storage.filesystem.LocalDiskSpaceChecker
import com.dalvavel.concepts.storage.filesystem.LocalFileIndexer
import com.dalvavel.concepts.storage.filesystem.TemporaryFileStreams
import com.dalvavel.concepts.storage.filesystem.TrashFileNameMapping
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.RootFolder

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object StorageModule {

    /**
     * The loader is a singleton, so the file systems below and DrawingFileStorage all receive the
     * same instance; in this module its pathMaker is set only when provideDrawingFileStorage runs.
     */
    @Provides
    @Singleton
    fun provideZipMetadataLoader(gson: Gson) = ZipMetadataLoader(gson)

    @Provides
    @Singleton
    fun provideDrawingFileStorage(
        @ApplicationContext context: Context,
        rootFolder: RootFolder,
        gson: Gson,
        metadataLoader: ZipMetadataLoader
    ): DrawingFileStorage {
        // The storage is created first so the lambda below can capture it; the lambda only runs
        // later, when the loader asks for a drawing path.
        val drawingFileStorage = DrawingFileStorage(context, rootFolder, gson, metadataLoader)
        // The loader resolves drawing file paths through the storage it backs.
        metadataLoader.pathMaker = { projectId, drawingId ->
            drawingFileStorage.makeFilePathDrawing(
                projectId,
                drawingId
            )
        }
        return drawingFileStorage
    }

    /**
     * Device-private project store under the app's internal files directory. The null argument
     * means it gets no trash name mapping. It shares Features(true) with the public store; only
     * the trash store passes false.
     */
    @Provides
    @Singleton
    @Private
    fun provideLocalPrivateFileSystem(
        @ApplicationContext context: Context,
        gson: Gson,
        zipMetadataLoader: ZipMetadataLoader,
        bugsnagStateRecorder: BugsnagStateRecorder,
        localDiskSpaceChecker: LocalDiskSpaceChecker
    ): DrawingFileSystem {
        val name = context.resources.getString(R.string.source_on_device_private)
        // filesDir.path has no trailing separator, so the slash is added here; this folder sits
        // beside the "/trash" folder used by provideTrashFileSystem.
        val path = context.filesDir.path + "/projects"
        return DrawingFileSystem(
            name,
            LocalFileIndexer(path, gson, zipMetadataLoader),
            null,
            PermanentAvailability(),
            DrawingFileSystem.Features(true),
            bugsnagStateRecorder,
            localDiskSpaceChecker,
            ProjectSource.LocalPrivate
        )
    }

    /**
     * Public store in shared external storage. Its availability comes from a
     * FileManagerAvailability built with the context, where the private and trash stores use
     * PermanentAvailability.
     */
    @Provides
    @Singleton
    @Public
    fun provideLocalPublicFileSystem(
        @ApplicationContext context: Context,
        gson: Gson,
        zipMetadataLoader: ZipMetadataLoader,
        bugsnagStateRecorder: BugsnagStateRecorder,
        localDiskSpaceChecker: LocalDiskSpaceChecker
    ): DrawingFileSystem {
        val name = context.resources.getString(R.string.source_on_device_public)
        // The path is computed once, when this singleton is first built.
        val path = Environment.getExternalStorageDirectory().path + "/Documents/Concepts"
        return DrawingFileSystem(
            name,
            LocalFileIndexer(path, gson, zipMetadataLoader),
            null,
            FileManagerAvailability(context),
            DrawingFileSystem.Features(true),
            bugsnagStateRecorder,
            localDiskSpaceChecker,
            ProjectSource.LocalPublic
        )
    }

    /**
     * Recently deleted projects. This is the only file system that receives a TrashFileNameMapping
     * and Features(false), and its folder is a sibling of the private projects folder.
     */
    @Provides
    @Singleton
    @Trash
    fun provideTrashFileSystem(
        @ApplicationContext context: Context,
        trashFileNameMapping: TrashFileNameMapping,
        gson: Gson,
        zipMetadataLoader: ZipMetadataLoader,
        bugsnagStateRecorder: BugsnagStateRecorder,
        localDiskSpaceChecker: LocalDiskSpaceChecker
    ): DrawingFileSystem {
        val name = context.resources.getString(R.string.recently_deleted)
        val path = context.filesDir.path + "/trash"
        return DrawingFileSystem(
            name,
            LocalFileIndexer(path, gson, zipMetadataLoader),
            trashFileNameMapping,
            PermanentAvailability(),
            DrawingFileSystem.Features(false),
            bugsnagStateRecorder,
            localDiskSpaceChecker,
            ProjectSource.Trash
        )
    }

    /**
     * Backed by the Room trash DAO and an IdGenerator; as a singleton, the trash file system and
     * any other injector share this one mapping.
     */
    @Provides
    @Singleton
    fun provideTrashFileNameMapping(
        galleryDb: GallerySortingGroupingDb,
        idGenerator: IdGenerator
    ): TrashFileNameMapping {
        return TrashFileNameMapping(galleryDb.trashDao(), idGenerator)
    }

    /**
     * Not scoped, so each injection calls sidePanelDao() again, but every DAO comes from the same
     * singleton database.
     */
    @Provides
    fun provideGallerySideBarSectionState(
        galleryDb: GallerySortingGroupingDb
    ): SidePanelDao = galleryDb.sidePanelDao()

    /**
     * Temporary streams are rooted in filesDir, the same directory that holds the projects and
     * trash folders.
     */
    @Provides
    @Singleton
    fun provideTemporaryFileStreams(@ApplicationContext context: Context) =
        TemporaryFileStreams(context.filesDir.path)

    /**
     * One process-wide thumbnail cache keyed by GalleryId, shared by everything that injects it.
     */
    @Provides
    @Singleton
    fun provideThumbnailCache(): InstanceCache<GalleryId, GalleryRepository.Thumbnail> =
        InstanceCache()

    @Provides
    @Singleton
    fun provideSharedPrefs(@ApplicationContext context: Context): SharedPrefs =
        SharedPrefs(context)

    /**
     * When no migration path exists, Room drops and recreates the tables instead of failing. The
     * true argument asks it to drop all tables, so sorting, grouping, trash mapping and side panel
     * data can be lost after a schema change.
     */
    @Provides
    @Singleton
    fun provideSortingGroupingDb(@ApplicationContext context: Context): GallerySortingGroupingDb =
        Room.databaseBuilder(context, GallerySortingGroupingDb::class.java, "sortinggrouping-db")
            .fallbackToDestructiveMigration(true)
            .build()

    /**
     * This single checker measures against the internal filesDir and is passed to all three file
     * systems, including the external public one.
     */
    @Provides
    @Singleton
    fun provideLocalDiskSpaceCheckerPublic(
        @ApplicationContext context: Context
    ): LocalDiskSpaceChecker = LocalDiskSpaceChecker(context.filesDir)
}
