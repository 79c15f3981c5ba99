/*
 * Hilt application entry point that prepares app state before anything else runs. onCreate blocks
 * the main thread in runBlocking. First, on the Default dispatcher, it stores whether this launch
 * is an update, along with the previous version, and then stores the current version. After that
 * it creates the gallery roots and runs migrations, in that order. WorkManager gets its
 * configuration from the injected Configuration.
 */
package com.dalvavel.concepts

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.bugsnag.android.performance.BugsnagPerformance
import com.dalvavel.concepts.features.MLSegmentation
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.gallery.Migrations
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.Versioning
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber

@HiltAndroidApp
class App : Hilt_App(), Configuration.Provider {
    companion object {
        init {
            // Runs when the App class is loaded, before any instance exists.
            BugsnagPerformance.reportApplicationClassLoaded()
        }
    }

    private val coroutineScope = MainScope()

    @Inject lateinit var mlSegmentation: MLSegmentation

    @Inject lateinit var versioning: Versioning
    @Inject lateinit var userPrefs: UserPreferences
    @Inject lateinit var workerFactory: HiltWorkerFactory
    @Inject lateinit var workerConfig: Configuration
    @Inject lateinit var galleryRepository: GalleryRepository
    @Inject lateinit var migrations: Migrations

    override fun onCreate() {
        // Hilt assigns the lateinit fields inside super.onCreate, so it must come first.
        super.onCreate()

        // onCreate does not return until every step below finishes, so startup waits on
        // migrations.
        runBlocking {
            withContext(Dispatchers.Default) {
                // EverUpdated and KeyPreviousVersion are written only on an update, and before
                // installedVersion stores the current version.
                if (versioning.isUpdate()) {
                    userPrefs.saveBool("EverUpdated", true)
                    userPrefs.saveInt("KeyPreviousVersion", versioning.installedVersion)
                }

                userPrefs.installedVersion(versioning.currentVersion())
                Timber.d(versioning.toString())
            }

            // run these after the above is processed
            galleryRepository.createRoots()
            migrations.runMigrations()
        }
    }

    /**
     * Returns the injected Configuration as is.
     */
    override val workManagerConfiguration: Configuration get() = workerConfig
}
