/*
 * Builds the test objects as property initializers in dependency order, so each val may read only
 * the ones declared above it, and moving a line can break construction. Shared preferences feed
 * versioning, the startup rules and the user id. The error reporter needs startup and the user id,
 * and the gallery repository records through that reporter's state recorder. The platform bundles
 * application, device, display, clipboard and network objects. The engine, built lazily, needs
 * both the platform and the gallery. By default, everything runs on Robolectric's application
 * context.
 */
package com.dalvavel.concepts

import android.app.ActivityManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.view.Display
import com.dalvavel.concepts.core.AppApplication
import com.dalvavel.concepts.core.AppClipboard
import com.dalvavel.concepts.core.AppDeveloper
import com.dalvavel.concepts.core.AppDevice
import com.dalvavel.concepts.core.AppDiagnostics
import com.dalvavel.concepts.core.AppDisplay
import com.dalvavel.concepts.core.AppNetwork
import com.dalvavel.concepts.core.AppPlatform
import com.dalvavel.concepts.core.AppPreferences
import com.dalvavel.concepts.core.NativeEngine
import com.dalvavel.concepts.di.EngineModule
import com.dalvavel.concepts.di.GalleryModule
import com.dalvavel.concepts.di.PathIdGeneratorModule
import com.dalvavel.concepts.di.RegionModule
import com.dalvavel.concepts.di.RulesModule
import com.dalvavel.concepts.di.StartupModule
import com.dalvavel.concepts.di.StorageModule
import com.dalvavel.concepts.di.UserModule
import com.dalvavel.concepts.document.AppDocumentFileSource
import com.dalvavel.concepts.extensions.getWindowMetrics
import com.dalvavel.concepts.gallery.GalleryIdMapper
import com.dalvavel.concepts.gallery.GalleryRepository
import com.dalvavel.concepts.storage.Versioning
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The part of App's DI graph that the engine jobs stand on, built the way the Dagger component
 * builds it (through the program's own modules, in the same order) until the component compiles:
 * preferences and startup, then Bugsnag (BugsnagImplementation starts it, as QualityModule does, so
 * native calls can record their callers), the gallery repository, and last the engine
 * (EngineModule.provideNativeEngine). Bugsnag reads its key from the manifest's meta-data; a test
 * sets a placeholder there, and nothing is sent from a test's release stage.
 */
class AppGraph(val context: Context = RuntimeEnvironment.getApplication()) {

    /**
     * One preferences store serves versioning, startup, the user id, the reporter and the
     * gallery's disk and trash settings.
     */
    val prefs = StorageModule.provideSharedPrefs(context)
    private val startupModule = StartupModule()
    /**
     * The previous version is read from the stored key and falls back to 0 when nothing is stored,
     * so a fresh test store has no earlier version.
     */
    private val versioning = Versioning(prefs.loadInt("KeyPreviousVersion", 0), prefs.installedVersion(), 260653025)
    /**
     * The startup rules combine the last drawing, versioning, the what's-new version and the
     * reverse-trial flag derived from the locale.
     */
    val startup = startupModule.provideStartup(
        RulesModule.provideStartupRules(
            prefs,
            startupModule.provideLastDrawing(prefs),
            versioning,
            startupModule.provideWhatsNewVersion(),
            startupModule.provideHasReverseTrial(RegionModule.providesLocale()),
        )
    )
    /**
     * Read from prefs; both the reporter and AppDevice receive this same value.
     */
    val userId: String = UserModule().provideUserId(prefs)

    val bugsnag: BugsnagImplementation = run {
        // The meta-data has to be written into Robolectric's package info before
        // BugsnagImplementation is constructed on the next line, because starting the reporter
        // reads its key from there.
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).applicationInfo!!.metaData =
            Bundle().apply { putString("com.bugsnag.android.API_KEY", "0".repeat(32)) }
        BugsnagImplementation(context, prefs, startup, userId, "test")
    }

    /**
     * The private, public and trash file systems share one Gson, one metadata loader, the
     * reporter's state recorder and one disk-space checker.
     */
    val galleryRepository: GalleryRepository = run {
        val gson = Gson()
        val zipMetadataLoader = StorageModule.provideZipMetadataLoader(gson)
        val recorder = bugsnag.stateRecorder
        val diskSpace = StorageModule.provideLocalDiskSpaceCheckerPublic(context)
        val sortingGroupingDb = StorageModule.provideSortingGroupingDb(context)
        val idGenerator = PathIdGeneratorModule.provideRandomGenerator()
        // The trash name mapping and the gallery id mapper share the same id generator, and the
        // trash mapping also uses the sorting and grouping database that the content grouping
        // reads.
        val trashNames = StorageModule.provideTrashFileNameMapping(sortingGroupingDb, idGenerator)
        GalleryModule.provideGalleryRepository(
            StorageModule.provideLocalPrivateFileSystem(context, gson, zipMetadataLoader, recorder, diskSpace),
            StorageModule.provideLocalPublicFileSystem(context, gson, zipMetadataLoader, recorder, diskSpace),
            StorageModule.provideTrashFileSystem(context, trashNames, gson, zipMetadataLoader, recorder, diskSpace),
            GalleryIdMapper(GalleryModule.provideGalleryIdMapping(GalleryModule.provideGalleryIdDb(context)), idGenerator),
            GalleryModule.provideGalleryContentGrouping(sortingGroupingDb),
            StorageModule.provideThumbnailCache(),
            trashNames,
            GalleryModule.provideMinDiskRequiredPreference(prefs),
            GalleryModule.provideGalleryDefaultNames(context),
            recorder,
            GalleryModule.provideTrashAutoDeleteMinDate(prefs),
        )
    }

    val platform: AppPlatform = run {
        val memoryInfo = ActivityManager.MemoryInfo().also {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
        }
        // Construction of the graph fails here if the default display is missing.
        val display = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).getDisplay(Display.DEFAULT_DISPLAY)!!
        // The width, height and density of this display's window metrics go into AppDisplay
        // together with the display and the current configuration.
        val (width, height, density) = context.getWindowMetrics(display)
        AppPlatform(
            analyticsURL = "https://deeplinks.example/",
            packageName = context.packageName,
            resources = context.resources,
            application = AppApplication("2026.04.5", memoryInfo),
            developer = AppDeveloper(),
            device = AppDevice(false, userId, memoryInfo),
            display = AppDisplay(width, height, density, display, context.resources.configuration),
            assetManager = context.assets,
            clipboard = AppClipboard(context, "application/concepts-content", context.getString(R.string.app_name), { emptySet() }, { null }),
            diagnostics = AppDiagnostics(),
            network = AppNetwork(OkHttpClient(), CoroutineScope(SupervisorJob() + Dispatchers.IO)),
            preferences = AppPreferences(context.getSharedPreferences("com.dalvavel.concepts.core", Context.MODE_PRIVATE)),
        )
    }

    /**
     * Because it is lazy, a test that never reads engine never builds it; the first read builds it
     * from the platform and from a document source backed by the gallery repository.
     */
    val engine: NativeEngine by lazy {
        EngineModule.provideNativeEngine(context, platform, AppDocumentFileSource(galleryRepository))
    }
}
