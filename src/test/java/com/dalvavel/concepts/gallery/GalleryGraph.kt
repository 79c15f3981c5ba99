package com.dalvavel.concepts.gallery

import android.app.Application
import android.os.Looper
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.NoOpStateRecorder
import com.dalvavel.concepts.core.NativeAnalytics
import com.dalvavel.concepts.di.GalleryModule
import com.dalvavel.concepts.di.PathIdGeneratorModule
import com.dalvavel.concepts.di.StorageModule
import com.dalvavel.concepts.gallery.analytics.GallerySearchAnalytics
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.ImportFileCopy
import com.dalvavel.concepts.storage.InstanceCache
import com.dalvavel.concepts.storage.PermanentAvailability
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem
import com.dalvavel.concepts.storage.filesystem.FileNameMapping
import com.dalvavel.concepts.storage.filesystem.LocalFileIndexer
import com.dalvavel.concepts.utility.DateGetter
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import com.google.gson.Gson
import java.io.File
import java.time.Duration
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/**
 * The gallery's objects, built with the arguments di/StorageModule, di/GalleryModule and the
 * component's GalleryViewModel case pass (until App starts); only the Bugsnag state recorder, which
 * needs Bugsnag started by App, is the program's no-op recorder.
 */
class GalleryGraph(trashAutoDeleteMinDate: Date = Date()) {
    val context: Application = RuntimeEnvironment.getApplication().also {
        // The device has room: Robolectric's StatFs reports no free space unless told
        ShadowStatFs.registerStats(it.filesDir, 100_000, 100_000, 100_000)
    }
    val prefs = StorageModule.provideSharedPrefs(context)
    private val gson = Gson()
    private val loader = StorageModule.provideZipMetadataLoader(gson)
    val sortingDb = StorageModule.provideSortingGroupingDb(context)
    private val random = PathIdGeneratorModule.provideRandomGenerator()
    private val diskSpace = StorageModule.provideLocalDiskSpaceCheckerPublic(context)
    private val recorder = NoOpStateRecorder()
    val trashNames = StorageModule.provideTrashFileNameMapping(sortingDb, random)
    val analytics = NativeAnalytics()

    val privateDir = File(context.filesDir, "projects")
    val trashDir = File(context.filesDir, "trash")

    private fun fileSystem(label: Int, dir: File, names: FileNameMapping?, notes: Boolean, source: ProjectSource) =
        DrawingFileSystem(
            context.getString(label), LocalFileIndexer(dir.path, gson, loader), names, PermanentAvailability(),
            DrawingFileSystem.Features(notes), recorder, diskSpace, source
        )

    val repository = GalleryRepository(
        mapOf(
            ProjectSource.LocalPrivate to fileSystem(R.string.source_on_device_private, privateDir, null, true, ProjectSource.LocalPrivate),
            ProjectSource.Trash to fileSystem(R.string.recently_deleted, trashDir, trashNames, false, ProjectSource.Trash),
        ),
        GalleryIdMapper(GalleryModule.provideGalleryIdMapping(GalleryModule.provideGalleryIdDb(context)), random),
        InstanceCache(),
        GalleryModule.provideGalleryContentGrouping(sortingDb),
        trashNames,
        GalleryModule.provideGalleryDefaultNames(context),
        recorder,
        GalleryModule.provideMinDiskRequiredPreference(prefs),
        trashAutoDeleteMinDate,
    )

    val viewModel = GalleryViewModel(
        context,
        repository,
        prefs,
        GalleryModule.provideSidePanelWidth(context),
        sortingDb.sidePanelDao(),
        null,
        ImportExport(context.cacheDir.absolutePath, ImportFileCopy(context.cacheDir.absolutePath), analytics),
        analytics,
        GallerySearchAnalytics(analytics),
        GalleryModule.provideDateGetter(),
        33L,
        false,
        GalleryModule.provideIODispatcher(),
    )

    /** The events the fragment would get, each consumed once read, as the fragment does. */
    val events: List<GalleryViewModel.Event> = CopyOnWriteArrayList<GalleryViewModel.Event>().also { list ->
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.events.collect { list.add(it); viewModel.consumeEvent(it) }
        }
    }

    /** The main pane as the fragment last got it. */
    @Volatile var mainPane: GalleryViewModel.MainPaneState? = null

    /** The names the main pane shows, in its order. */
    val shownNames: List<String> get() = mainPane?.content?.flatList.orEmpty().map { it.name }

    /** Starts the gallery as GalleryFragment does and waits until the folder is shown. */
    fun start(): GalleryGraph = apply {
        CoroutineScope(Dispatchers.Main).launch { viewModel.mainPaneProjects.collect { mainPane = it.first } }
        CoroutineScope(Dispatchers.Main).launch {
            viewModel.initialize()
            viewModel.fileSystemReady.collect { ready -> if (ready) viewModel.initialDataScan() }
        }
        await { events.any { it is GalleryViewModel.Event.GalleryLoaded } && mainPane != null }
    }

    /** Runs the main looper (the view model's scope) until the condition holds. */
    fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    fun <T> call(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        await { result != null }
        return result!!.getOrThrow()
    }

    /** A drawing file as the engine saves it: a zip with its metadata and thumbnail. */
    fun writeDrawing(dir: File, name: String): File = File(dir.apply { mkdirs() }, "$name.concepts").also { file ->
        java.util.zip.ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(java.util.zip.ZipEntry("metadata.json"))
            zip.write("""{"identifier":"$name","backgroundColor":"#FFFFFF","creationTime":"2024-01-02T03:04:05Z","modificationTime":"2024-01-02T03:04:05Z"}""".toByteArray())
            zip.putNextEntry(java.util.zip.ZipEntry("thumb.jpg"))
            zip.write(ByteArray(4))
        }
    }
}
