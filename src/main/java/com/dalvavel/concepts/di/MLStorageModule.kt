/*
 * Builds the two on-device DrawingFileSystem singletons, telling them apart for injection by the
 * @Private and @Public qualifiers. Each one wraps a LocalFileIndexer rooted at its own directory
 * and shares the injected Gson, ZipMetadataLoader, Bugsnag state recorder and disk space checker.
 * Both enable notes and carry a ProjectSource tag that identifies their origin. The private one
 * sits under the app's internal files directory and is always available, while the public one sits
 * under shared external storage and takes its availability from FileManagerAvailability.
 */
package com.dalvavel.concepts.di

import android.content.Context
import android.os.Environment
import com.google.gson.Gson
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.storage.FileManagerAvailability
import com.dalvavel.concepts.storage.PermanentAvailability
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.ZipMetadataLoader
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.LocalDiskSpaceChecker
import com.dalvavel.concepts.storage.filesystem.LocalFileIndexer
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
object MLStorageModule {

    @Singleton
    @Provides
    @Private
    fun provideLocalPrivateFileSystem(
        @ApplicationContext context: Context,
        gson: Gson,
        zipMetadataLoader: ZipMetadataLoader,
        bugsnagStateRecorder: BugsnagStateRecorder,
        localDiskSpaceChecker: LocalDiskSpaceChecker
    ): DrawingFileSystem {
        // The display name comes from a string resource. The index root is filesDir plus
        // "/projects", the same folder MigrationsModule hands to InternalFileStorageMigration, so
        // both must change together.
        return DrawingFileSystem(
            context.resources.getString(R.string.source_on_device_private),
            LocalFileIndexer(
                context.filesDir.path + "/projects",
                gson,
                zipMetadataLoader
            ),
            null,
            availability = PermanentAvailability(),
            features = DrawingFileSystem.Features(supportsNotes = true),
            stateRecorder = bugsnagStateRecorder,
            diskSpaceChecker = localDiskSpaceChecker,
            tag = ProjectSource.LocalPrivate
        )
    }

    @Singleton
    @Provides
    @Public
    fun provideLocalPublicFileSystem(
            @ApplicationContext context: Context,
            gson: Gson,
            zipMetadataLoader: ZipMetadataLoader,
            bugsnagStateRecorder: BugsnagStateRecorder,
            localDiskSpaceChecker: LocalDiskSpaceChecker
    ): DrawingFileSystem {
        // The root is the external storage directory plus "/Documents/Concepts". Availability is
        // delegated to FileManagerAvailability(context) rather than being permanent as it is for
        // the private source.
        return DrawingFileSystem(
            context.resources.getString(R.string.source_on_device_public),
            LocalFileIndexer(
                Environment.getExternalStorageDirectory().path + "/Documents/Concepts",
                gson,
                zipMetadataLoader
            ),
            null,
            availability = FileManagerAvailability(context),
            features = DrawingFileSystem.Features(supportsNotes = true),
            stateRecorder = bugsnagStateRecorder,
            diskSpaceChecker = localDiskSpaceChecker,
            tag = ProjectSource.LocalPublic
        )
    }
}
