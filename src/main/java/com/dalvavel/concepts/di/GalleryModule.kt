/*
 * Wires the gallery layer: the repository with its file systems, id mapping, grouping, thumbnail
 * cache and trash settings, plus supporting singletons such as the IO dispatcher, the id-mapping
 * Room database and the side panel width. The trash auto-delete date is read from user
 * preferences, saved there on first use, then parsed into a Date for the repository. The minimum
 * disk value reaches the repository as a preference wrapper whose default is 100.
 */
package com.dalvavel.concepts.di

import android.content.Context
import androidx.room.Room
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.BugsnagStateRecorder
import com.dalvavel.concepts.gallery.GalleryDefaultNames
import com.dalvavel.concepts.gallery.GalleryIdMapper
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.model.ContentGrouping
import com.dalvavel.concepts.iso8601Date
import com.dalvavel.concepts.iso8601Format
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.prefs.UserPreferencesValue
import com.dalvavel.concepts.storage.GallerySortingGroupingDb
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.db.GalleryIdMappingDao
import com.dalvavel.concepts.storage.db.GalleryIdMappingDb
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.TrashFileNameMapping
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.utility.DateGetter
import com.dalvavel.concepts.viewmodel.SidePanelWidth
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import java.util.Date
import javax.inject.Singleton

@Module
object GalleryModule {
    @Provides
    @Singleton
    fun provideGalleryRepository(
        @Private localPrivateFileSystem: DrawingFileSystem,
        @Public localPublicFileSystem: DrawingFileSystem,
        @Trash trashFileSystem: DrawingFileSystem,
        galleryIdMapper: GalleryIdMapper,
        contentGrouping: ContentGrouping,
        thumbnailCache: InstanceCache<GalleryId, GalleryRepository.Thumbnail>,
        trashFileNameMapping: TrashFileNameMapping,
        minDiskRequired: UserPreferencesValue<Int>,
        defaultNames: GalleryDefaultNames,
        bugsnagStateRecorder: BugsnagStateRecorder,
        @TrashAutoDeleteMinDate trashAutoDeleteMinDate: String,
    ): GalleryRepository {
        // The map holds only the private and trash file systems, keyed by ProjectSource.
        val fileSystems =
            mapOf(
                ProjectSource.LocalPrivate to localPrivateFileSystem,
                ProjectSource.Trash to trashFileSystem,
            )

        // The string comes from provideTrashAutoDeleteMinDate, which stores the output of
        // iso8601Format, so iso8601Date must parse that same format back.
        val trashDate = trashAutoDeleteMinDate.iso8601Date()

        return GalleryRepository(
            fileSystems,
            galleryIdMapper,
            thumbnailCache,
            contentGrouping,
            trashFileNameMapping,
            defaultNames,
            bugsnagStateRecorder,
            minDiskRequired,
            trashDate,
        )
    }

    /**
     * Wraps an Int preference under a fixed key, defaulting to 100; saving and loading go through
     * the deprecated saveInt and loadInt, hence the suppression.
     */
    @Suppress("DEPRECATION")
    @Provides
    @Singleton
    fun provideMinDiskRequiredPreference(
        userPreferences: UserPreferences,
    ): UserPreferencesValue<Int> =
        UserPreferencesValue(
            key = "Keh908ui3kj4ergslfks",
            defaultValue = 100,
            savePreference = userPreferences::saveInt,
            loadPreference = userPreferences::loadInt,
        )

    /**
     * Both DAOs come from the same sorting and grouping database instance.
     */
    @Provides
    @Singleton
    fun provideGalleryContentGrouping(gallerySortingGroupingDb: GallerySortingGroupingDb): ContentGrouping =
        ContentGrouping(gallerySortingGroupingDb.sortingDao(), gallerySortingGroupingDb.groupingDao())

    @Provides
    @Singleton
    fun provideGalleryDefaultNames(
        @ApplicationContext context: Context,
    ): GalleryDefaultNames = GalleryDefaultNames(context)

    /**
     * The maximum sidebar width is read in pixels from a dimension resource, so it follows the
     * device's screen density.
     */
    @Provides
    @Singleton
    fun provideSidePanelWidth(
        @ApplicationContext context: Context,
    ): SidePanelWidth = SidePanelWidth(context.resources.getDimensionPixelSize(R.dimen.project_drop_sidebar_width_max))

    /**
     * Every unqualified CoroutineDispatcher injection resolves to this single Dispatchers.IO
     * binding.
     */
    @Provides
    @Singleton
    fun provideIODispatcher(): CoroutineDispatcher =
        Dispatchers.IO

    @Provides
    @Singleton
    fun provideDateGetter(): DateGetter = DateGetter()

    /**
     * On a schema change with no migration path, Room drops all tables and recreates them, so
     * stored id mappings are lost rather than migrated.
     */
    @Provides
    @Singleton
    fun provideGalleryIdDb(
        @ApplicationContext context: Context,
    ): GalleryIdMappingDb =
        Room
            .databaseBuilder(context, GalleryIdMappingDb::class.java, "galleryidmapping-db")
            .fallbackToDestructiveMigration(true)
            .build()

    /**
     * The DAO comes from the singleton database, so all its users share one Room instance.
     */
    @Provides
    @Singleton
    fun provideGalleryIdMapping(galleryDb: GalleryIdMappingDb): GalleryIdMappingDao = galleryDb.idMappingDao()

    @Suppress("DEPRECATION")
    @Provides
    @Singleton
    @TrashAutoDeleteMinDate
    fun provideTrashAutoDeleteMinDate(
        userPreferences: UserPreferences,
    ): String {
        val key = "TrashAutoDeleteMinDate"
        // A missing key and an empty stored string are treated the same way.
        var value = userPreferences.loadString(key) ?: ""

        // On the first run the current time is formatted and saved, so later processes reuse that
        // fixed date instead of the time they start.
        if (value.isEmpty()) {
            val newValue = Date().iso8601Format()
            userPreferences.saveString(key, newValue)
            value = newValue
        }

        return value
    }
}
