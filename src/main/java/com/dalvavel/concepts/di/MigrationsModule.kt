/*
 * Assembles the singleton Migrations from versioning, drawing storage, the last-opened drawing and
 * the gallery repository. It also builds an InternalFileStorageMigration over the app's private
 * projects folder. The localized default drawing and project names are passed in from string
 * resources.
 */
package com.dalvavel.concepts.di

import android.content.Context
import com.dalvavel.concepts.R
import com.dalvavel.concepts.gallery.GalleryDefaultNames
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.Migrations
import com.dalvavel.concepts.gallery.migration.InternalFileStorageMigration
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.DrawingFileStorage
import com.dalvavel.concepts.storage.Versioning
import com.dalvavel.concepts.storage.model.LastDrawing
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object MigrationsModule {
    @Singleton
    @Provides
    fun provideMigrations(
            @ApplicationContext context: Context,
            lastOpenDrawing: LastDrawing,
            versioning: Versioning,
            defaultNames: GalleryDefaultNames,
            userPreferences: UserPreferences,
            drawingFileStorage: DrawingFileStorage,
            galleryRepository: GalleryRepository
    ): Migrations {
        // Arguments are positional, so their order must match the Migrations constructor. The
        // migration root filesDir + "/projects" equals the @Private file system's index root.
        return Migrations(
            versioning,
            drawingFileStorage,
            lastOpenDrawing,
            InternalFileStorageMigration(context.filesDir.path + "/projects", defaultNames.folderName, userPreferences, galleryRepository),
            context.getString(R.string.default_name_drawing),
            context.getString(R.string.default_name_project)
        )
    }
}
