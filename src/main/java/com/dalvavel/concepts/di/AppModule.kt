/*
 * Builds the app-wide object graph for the dependency injector. Every provider here is scoped
 * @Singleton, so within the component that includes this module each one runs at most once and its
 * result is shared with every later injection. Providers depend on each other through their
 * parameters, and the injector builds them in that order: for example, ImportController needs
 * MediaImportController and AppViewModel, and these in turn pull in AppClipboard,
 * ClipboardAdapter, ImportFileCopy and OkHttpClient. Display size, memory info and similar device
 * values are read once, at first injection, and then shared.
 */
package com.dalvavel.concepts.di

import android.app.ActivityManager
import android.content.ClipboardManager
import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

import com.bugsnag.android.performance.okhttp.BugsnagPerformanceOkhttp
import com.google.gson.Gson
import com.dalvavel.concepts.BugsnagImplementation
import com.dalvavel.concepts.InAppBrowserPath
import com.dalvavel.concepts.IntentProcessing
import com.dalvavel.concepts.R
import com.dalvavel.concepts.adapter.galleryNewsfeedElementFlow
import com.dalvavel.concepts.adapter.galleryRoadmapElementFlow
import com.dalvavel.concepts.backup.BackupDeviceInfo
import com.dalvavel.concepts.backup.ContentResolverDeviceName
import com.dalvavel.concepts.common.utility.FileTypeChecker
import com.dalvavel.concepts.controller.ImportController
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AppApplication
import com.dalvavel.concepts.core.AppClipboard
import com.dalvavel.concepts.core.AppDeveloper
import com.dalvavel.concepts.core.AppDevice
import com.dalvavel.concepts.core.AppDiagnostics
import com.dalvavel.concepts.core.AppDisplay
import com.dalvavel.concepts.core.AppNetwork
import com.dalvavel.concepts.core.AppPlatform
import com.dalvavel.concepts.core.AppPreferences
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.device.PowerSaveMode
import com.dalvavel.concepts.extensions.getWindowMetrics
import com.dalvavel.concepts.gallery.effects.BlurBackground
import com.dalvavel.concepts.gallery.effects.BlurBackgroundAndroid11
import com.dalvavel.concepts.gallery.effects.BlurBackgroundAndroid12Plus
import com.dalvavel.concepts.images.AssetsImageLoader
import com.dalvavel.concepts.importsupport.ClipboardAdapter
import com.dalvavel.concepts.importsupport.FileDownloader
import com.dalvavel.concepts.importsupport.ImageFreeUsage
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.ImportFileCopy
import com.dalvavel.concepts.importsupport.MediaImportController
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.storage.Versioning
import com.dalvavel.concepts.store.Bytebot
import com.dalvavel.concepts.store.model.StoreSubscriptionSource
import com.dalvavel.concepts.store.model.StoreSubscriptionSource.Companion.fromPackageName
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.support.Startup
import com.dalvavel.concepts.toolwheel.colorwheel.colors.PaletteColors
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.utility.deviceSupportsStylus
import com.dalvavel.concepts.viewmodel.AppViewModel

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

import javax.inject.Singleton

@Module
object AppModule {
    @Provides
    @Singleton
    fun provideDefaultGson(): Gson {
        return Gson()
    }

    @Provides
    @Singleton
    fun provideStoreSubscriptionSource(@ApplicationContext context: Context): StoreSubscriptionSource {
        // The source depends only on the installed package name; the mapping itself is done by
        // fromPackageName.
        return context.packageName.fromPackageName()
    }

    @Singleton
    @Provides
    fun providePalette(): PaletteColors {
        return PaletteColors.createDefault()
    }

    @Singleton
    @Provides
    fun provideAssetsImageLoader(): AssetsImageLoader {
        return AssetsImageLoader()
    }

    /**
     * The Bytebot state starts disabled and unlicensed. Every holder gets the same
     * MutableStateFlow, so a write from any of them is seen by all collectors.
     */
    @Singleton
    @Provides
    fun provideBytebotFlow(): MutableStateFlow<Bytebot.BytebotState> {
        return MutableStateFlow(Bytebot.BytebotState(enabled = false, licensed = false))
    }

    @Singleton
    @Provides
    fun provideAppClipboard(
        @ApplicationContext context: Context,
        clipboardAdapter: ClipboardAdapter
    ): AppClipboard {
        // AppClipboard gets the adapter's two functions as method references rather than the
        // adapter itself, and each call it makes is forwarded to the singleton ClipboardAdapter.
        return AppClipboard(
            context = context,
            objectMimeType = "application/concepts-content",
            appName = context.getString(R.string.app_name),
            mimeTypesOnClipboard = clipboardAdapter::mimeTypesOnClipboard,
            loadClipboardImage = clipboardAdapter::loadClipboardImage
        )
    }

    @Singleton
    @Provides
    fun provideClipboardAdapter(
        @ApplicationContext context: Context,
        importFileCopy: ImportFileCopy,
        imageFreeUsage: ImageFreeUsage
    ): ClipboardAdapter {
        val clipboardManager =
            context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        return ClipboardAdapter(
            clipboardManager = clipboardManager,
            contentResolver = context.contentResolver,
            importFileCopy = importFileCopy,
            imageFreeUsage = imageFreeUsage
        )
    }

    @Singleton
    @Provides
    fun provideAppNetwork(okHttpClient: OkHttpClient): AppNetwork {
        // The SupervisorJob means one failing child coroutine does not cancel its siblings or the
        // scope. Work runs on the IO dispatcher. Only AppNetwork receives this scope, and nothing
        // in this module cancels it, so it lives as long as that singleton.
        val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        return AppNetwork(okHttpClient, appScope)
    }

    @Singleton
    @Provides
    fun providePowerSaveMode(@ApplicationContext context: Context): PowerSaveMode {
        return PowerSaveMode(context)
    }

    @Singleton
    @Provides
    fun provideAppDevice(
        @ApplicationContext context: Context,
        @UserId userId: String,
        memoryInfo: ActivityManager.MemoryInfo
    ): AppDevice {
        return AppDevice(
            deviceSupportsStylus = context.deviceSupportsStylus(),
            userId = userId,
            memoryInfo = memoryInfo
        )
    }

    @Singleton
    @Provides
    fun provideAppDisplay(@ApplicationContext context: Context): AppDisplay {
        val displayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        val display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)!!
        // Width, height and density come from the default display once, when this singleton is
        // first created, and are unpacked from the Triple as first = width, second = height, third
        // = density. The configuration passed below is the one current at that same moment.
        val windowMetrics = context.getWindowMetrics(display)

        return AppDisplay(
            widthPixels = windowMetrics.first,
            heightPixels = windowMetrics.second,
            density = windowMetrics.third,
            display = display,
            configuration = context.resources.configuration
        )
    }

    @Provides
    @Singleton
    fun provideAppPreferences(@ApplicationContext context: Context): AppPreferences {
        // MODE_PRIVATE makes the file readable only by this app. Any other code that reads these
        // preferences must use the same file name.
        val prefs = context.getSharedPreferences("com.dalvavel.concepts.core", Context.MODE_PRIVATE)
        return AppPreferences(prefs)
    }

    @Singleton
    @Provides
    fun provideMemoryInfo(@ApplicationContext context: Context): ActivityManager.MemoryInfo {
        // getMemoryInfo fills the passed object in place at the moment of the call. AppDevice and
        // AppApplication then share this one filled instance, and nothing in this module refreshes
        // it.
        val memoryInfoResult = ActivityManager.MemoryInfo()
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

        activityManager.getMemoryInfo(memoryInfoResult)
        return memoryInfoResult
    }

    @Singleton
    @Provides
    fun provideAppApplication(memoryInfo: ActivityManager.MemoryInfo): AppApplication {
        // This version text is repeated as appVersion in provideAppViewModel, so both literals are
        // edited together.
        return AppApplication(
            versionString = "2026.04.5",
            memoryInfo = memoryInfo
        )
    }

    @Singleton
    @Provides
    fun provideAppDeveloper(): AppDeveloper {
        return AppDeveloper()
    }

    @Singleton
    @Provides
    fun provideAppPlatform(
        @ApplicationContext context: Context,
        clipboard: AppClipboard,
        diagnostics: AppDiagnostics,
        network: AppNetwork,
        display: AppDisplay,
        device: AppDevice,
        appApplication: AppApplication,
        developer: AppDeveloper,
        preferences: AppPreferences,
        bugsnagImplementation: BugsnagImplementation
    ): AppPlatform {
        // AppPlatform collects the other platform singletons into one object. Its parameters make
        // the injector build the clipboard, diagnostics, network, display, device and preferences
        // objects before it.
        return AppPlatform(
            analyticsURL = "https://deeplinks.example/",
            packageName = context.packageName,
            resources = context.resources,
            application = appApplication,
            developer = developer,
            device = device,
            display = display,
            assetManager = context.assets,
            clipboard = clipboard,
            diagnostics = diagnostics,
            network = network,
            preferences = preferences
        )
    }

    @Singleton
    @Provides
    fun provideVersioning(
        userPrefs: UserPreferences
    ): Versioning {
        // previousVersion is read under the key KeyPreviousVersion, with 0 passed as the default
        // argument. currentVersion is a literal fixed in the build.
        return Versioning(
            previousVersion = userPrefs.loadInt("KeyPreviousVersion", 0),
            installedVersion = userPrefs.installedVersion(),
            currentVersion = 260653025
        )
    }

    @Singleton
    @Provides
    fun provideLifecycle(): Lifecycle = ProcessLifecycleOwner.get().lifecycle

    @Singleton
    @Provides
    fun provideAppViewModel(
        @ApplicationContext context: Context,
        engine: Engine,
        startup: Startup
    ): AppViewModel {
        // The newsfeed and roadmap elements are taken from the engine once. Each is passed both as
        // an object and wrapped in a flow, so the view model's flows follow these same instances.
        // initialCanvasColor is resolved from the white colour resource at creation time.
        val galleryNewsfeedElement = engine.galleryElements.newsfeedElement()
        val galleryRoadmapElement = engine.galleryElements.roadmapElement()
        return AppViewModel(
            engine = engine,
            galleryNewsfeedElement = galleryNewsfeedElement,
            galleryRoadmapElement = galleryRoadmapElement,
            newsfeedFlow = galleryNewsfeedElementFlow(galleryNewsfeedElement),
            roadmapFlow = galleryRoadmapElementFlow(galleryRoadmapElement),
            showWhatsNewNotification = startup.showHelpWhatsNew(),
            appVersion = "2026.04.5",
            initialCanvasColor = context.getColor(R.color.white)
        )
    }

    /**
     *  Connectivity
     */
    @Singleton
    @Provides
    fun provideConnectivity(): Connectivity = Connectivity()

    @Singleton
    @Provides
    fun provideBackupDeviceInfo(@ApplicationContext context: Context): BackupDeviceInfo {
        // BackupDeviceInfo gets only the lookup object; the device name itself is read through the
        // content resolver.
        val name = ContentResolverDeviceName(context.contentResolver)
        return BackupDeviceInfo(name)
    }

    @Singleton
    @Provides
    fun provideConnectionAvailability(
        connectivity: Connectivity
    ): Flow<Connectivity.ConnectionAvailability> = connectivity.connectionAvailability

    @Provides
    @Singleton
    fun provideHttpClient(): OkHttpClient {
        // OkHttp's dispatcher limits only asynchronous (enqueued) calls: at most 20 run at once
        // and at most 10 go to one host, and further calls wait in its queue. Synchronous execute
        // calls are not counted.
        val dispatcher = Dispatcher().apply {
            maxRequests = 20
            maxRequestsPerHost = 10
        }
        // Because the client is a singleton, every user that injects it shares this dispatcher and
        // the performance event listener. In this module that means AppNetwork and the
        // FileDownloader built for MediaImportController.
        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .eventListener(BugsnagPerformanceOkhttp())
            .build()
    }

    @Provides
    @Singleton
    fun provideImportExportSetup(
        @ApplicationContext context: Context,
        importFileCopy: ImportFileCopy,
        analytics: Analytics
    ): ImportExport {
        // ImportExport, ImportFileCopy and MediaImportController all receive the app's cache
        // directory as an absolute path string. The system may clear that directory when storage
        // runs low.
        return ImportExport(
            systemCacheDir = context.cacheDir.absolutePath,
            importFileCopy = importFileCopy,
            analytics = analytics
        )
    }

    @Singleton
    @Provides
    fun provideImportFileCopy(
        @ApplicationContext context: Context,
    ): ImportFileCopy {
        return ImportFileCopy(uncheckedCacheDir = context.cacheDir.absolutePath)
    }

    @Singleton
    @Provides
    fun provideMediaImportController(
        @ApplicationContext context: Context,
        appClipboard: AppClipboard,
        fileTypeChecker: FileTypeChecker,
        okHttpClient: OkHttpClient,
        importFileCopy: ImportFileCopy
    ): MediaImportController {
        // defaultNames maps resource types to string resource ids: Document and Object share one
        // default name, and Image and PDF share another. stringLookup resolves those ids through
        // context.getString. The clipboard file path is read from AppClipboard once, when this
        // object is built.
        return MediaImportController(
            cacheDir = context.cacheDir.absolutePath,
            contentResolver = context.contentResolver,
            defaultNames = mapOf(
                ResourceType.Document to R.string.default_name_drawing,
                ResourceType.Object to R.string.default_name_drawing,
                ResourceType.Image to R.string.imported_drawing_default_name,
                ResourceType.PDF to R.string.imported_drawing_default_name
            ),
            clipboardFilePath = appClipboard.objectFilePath(),
            stringLookup = context::getString,
            determineFileType = fileTypeChecker::determineFileType,
            fileDownloader = FileDownloader(okHttpClient),
            importFileCopy = importFileCopy
        )
    }

    @Singleton
    @Provides
    fun provideImageFreeUsage(userPrefs: UserPreferences): ImageFreeUsage {
        return ImageFreeUsage(userPrefs)
    }

    @Singleton
    @Provides
    fun provideBlurBackground(@ApplicationContext context: Context): BlurBackground {
        // An SDK_INT of S (API 31) or higher picks BlurBackgroundAndroid12Plus. Every lower level,
        // not only Android 11, gets BlurBackgroundAndroid11.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            BlurBackgroundAndroid12Plus(context)
        } else {
            BlurBackgroundAndroid11(context)
        }
    }

    @Provides
    @Singleton
    fun providesWebsiteUrl(): String = "https://website.example/"

    @Singleton
    @Provides
    fun providesConceptsLinks(
        url: String
    ): ConceptsLinks {
        return ConceptsLinks(website = url)
    }

    @Singleton
    @Provides
    fun provideImportController(
        @ApplicationContext context: Context,
        mediaImportController: MediaImportController,
        appViewModel: AppViewModel,
        imageFreeUsage: ImageFreeUsage
    ): ImportController {
        // The controller receives the same AppViewModel and ImageFreeUsage instances that the
        // other singletons in this module get.
        return ImportController(
            context = context,
            mediaImportController = mediaImportController,
            appViewModel = appViewModel,
            imageFreeUsage = imageFreeUsage
        )
    }

    @Singleton
    @Provides
    fun provideIntentProcessing(
        importController: ImportController
    ): IntentProcessing {
        // Entries with trimPath true have that segment removed from the URI, for example
        // "dlink/abc" opens as "abc". The other entries keep their path.
        return IntentProcessing(
            websiteHost = "website.example",
            inAppBrowserPaths = listOf(
                InAppBrowserPath(path = "event", trimPath = false),
                InAppBrowserPath(path = "tutorials", trimPath = false),
                InAppBrowserPath(path = "stories", trimPath = false),
                InAppBrowserPath(path = "dlink", trimPath = true)
            ),
            acceptSharePath = "accept-share",
            sharingEnabled = false,
            importController = importController
        )
    }

    @Singleton
    @Provides
    fun provideDebounceTime(): Long {
        // Bound as a plain Long with no qualifier, so every unqualified Long injection receives
        // 33.
        return 33L
    }

    @Singleton
    @Provides
    fun providePublicFilesAccessEnabled(): Boolean {
        // Bound as a plain Boolean with no qualifier, so every unqualified Boolean injection
        // receives false.
        return false
    }
}
