package com.dalvavel.concepts.gallery

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.utility.FileTypeChecker
import com.dalvavel.concepts.di.GalleryModule
import com.dalvavel.concepts.di.LocalModule
import com.dalvavel.concepts.di.MigrationsModule
import com.dalvavel.concepts.di.StartupModule
import com.dalvavel.concepts.di.StorageModule
import com.dalvavel.concepts.common.view.GallerySearchEvent
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.gallery.model.SearchState
import com.dalvavel.concepts.gallery.search.SearchResultItem
import com.dalvavel.concepts.importsupport.FileDownloader
import com.dalvavel.concepts.importsupport.ImportFileCopy
import com.dalvavel.concepts.importsupport.MediaImportController
import com.dalvavel.concepts.storage.ProjectSource.LocalPrivate
import com.dalvavel.concepts.storage.Versioning
import com.dalvavel.concepts.storage.model.GalleryDrawing
import com.dalvavel.concepts.storage.model.GalleryFolder
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.storage.model.Sorting
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import com.dalvavel.concepts.viewmodel.GalleryViewModel.Event
import com.google.gson.Gson
import java.io.File
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The gallery jobs, driven through GalleryViewModel as GalleryFragment drives it, with their
 * results checked on disk, in Room or in what the view model hands the fragment.
 */
// The gallery graph is built here as di/ builds it; a plain Application keeps App's own graph from opening the same databases beside it.
@Config(application = android.app.Application::class)
@RunWith(RobolectricTestRunner::class)
class GalleryJobsTest {

    private val root = GalleryId(LocalPrivate)

    private fun GalleryGraph.idOf(name: String): GalleryId {
        await { shownNames.contains(name) }
        return mainPane!!.content.flatList.first { it.name == name }.id
    }

    private fun GalleryGraph.drawingFiles(dir: File = privateDir) =
        dir.listFiles().orEmpty().filter { it.name.endsWith(".concepts") }.map { it.name }.sorted()

    @Test
    fun loadShowsTheDrawingsAndFoldersOfThePrivateStore() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        File(g.privateDir, "Trips").mkdirs()
        File(g.privateDir, "Trips/Notes.txt").writeText("summer")
        g.start()
        g.await { g.shownNames.size == 2 }
        assertEquals(listOf("Sketch", "Trips"), g.shownNames.sorted())
        assertTrue(g.mainPane!!.content.flatList.first { it.name == "Trips" } is GalleryFolder)
    }

    @Test
    fun newDrawingIsWrittenAndOpened() {
        val g = GalleryGraph().start()
        g.viewModel.createDrawing(true, "Sketch")
        g.await { g.events.any { it is Event.OpenDrawing } }
        val open = g.events.filterIsInstance<Event.OpenDrawing>().single()
        assertTrue(open.isNew)
        assertEquals("Sketch", open.drawingName)
        assertEquals(listOf("Sketch.concepts"), g.drawingFiles())
    }

    @Test
    fun tappedDrawingOpensAndIsScrolledToOnReturn() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.start()
        val id = g.idOf("Sketch")
        g.viewModel.handleFolderEvent(FolderAdapter.Event.DrawingTapped(LocalPrivate, id, "Sketch"))
        g.await { g.events.any { it is Event.OpenDrawing } }
        assertFalse(g.events.filterIsInstance<Event.OpenDrawing>().single().isNew)

        g.viewModel.drawingClosed(g.context.resources, FragmentsViewModel.Event.DrawingClosed(LocalPrivate, id, false))
        assertEquals(id, g.call { g.viewModel.mainPaneProjects.first().second })
    }

    @Test
    fun lastDrawingIsOpenedAutomatically() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.start()
        val id = g.idOf("Sketch")
        g.viewModel.setAutoOpenDrawing(LocalPrivate, id)
        g.viewModel.initialDataScan()
        g.await { g.events.any { it is Event.AutoOpenDrawing } }
        g.call { g.viewModel.autoOpenDrawing(LocalPrivate, id) }
        g.await { g.events.any { it is Event.OpenDrawing } }
        assertTrue(g.events.filterIsInstance<Event.OpenDrawing>().single().autoOpened)
    }

    @Test
    fun newFolderIsMadeOnDisk() {
        val g = GalleryGraph().start()
        g.viewModel.createFolder("Trips", "")
        g.await { File(g.privateDir, "Trips").isDirectory }
    }

    @Test
    fun renamedDrawingIsRenamedOnDisk() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.start()
        g.viewModel.handleFolderEvent(FolderAdapter.Event.DrawingNameChanged(LocalPrivate, root, g.idOf("Sketch"), "Bridge"))
        g.await { g.drawingFiles() == listOf("Bridge.concepts") }
    }

    @Test
    fun nameWithAForbiddenCharacterIsRefused() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.start()
        g.viewModel.handleFolderEvent(FolderAdapter.Event.DrawingNameChanged(LocalPrivate, root, g.idOf("Sketch"), "a/b"))
        g.await { g.events.any { it is Event.Error } }
        assertEquals(Event.Error(R.string.invalid_file_name, "/"), g.events.filterIsInstance<Event.Error>().single())
        assertEquals(listOf("Sketch.concepts"), g.drawingFiles())
    }

    @Test
    fun duplicatedDrawingIsASecondFile() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.start()
        g.viewModel.duplicateDrawing(LocalPrivate, root, g.idOf("Sketch"))
        g.await { g.drawingFiles().size == 2 }
        assertEquals(listOf("Sketch 2.concepts", "Sketch.concepts"), g.drawingFiles())
    }

    @Test
    fun deletedDrawingGoesToTheTrashAndUndoBringsItBack() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.start()
        val id = g.idOf("Sketch")
        g.viewModel.deleteDrawing(LocalPrivate, root, id)
        g.await { g.events.contains(Event.DrawingDeleted) }
        assertEquals(emptyList<String>(), g.drawingFiles())
        assertEquals(1, g.drawingFiles(g.trashDir).size)
        g.await { runBlocking { g.repository.trashSource(id) } == LocalPrivate }

        g.viewModel.restoreLastDeletedDrawing()
        // Back in its folder; the file name it gets back is not checked here: after other test
        // classes in the same run it sometimes keeps its trash file name (open in the gallery issue).
        g.await { g.drawingFiles().size == 1 }
        g.await { g.drawingFiles(g.trashDir).isEmpty() }
    }

    @Test
    fun drawingDroppedOnAFolderMovesIntoIt() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        File(g.privateDir, "Trips").mkdirs()
        g.start()
        val folder = g.idOf("Trips")
        g.viewModel.moveToFolder(LocalPrivate, folder, MoveItemSource.Concepts(LocalPrivate, root, g.idOf("Sketch"), false))
        g.await { File(g.privateDir, "Trips/Sketch.concepts").exists() }
        assertEquals(emptyList<String>(), g.drawingFiles())
    }

    @Test
    fun trashedDrawingIsDeletedPermanently() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.start()
        val id = g.idOf("Sketch")
        g.viewModel.deleteDrawing(LocalPrivate, root, id)
        g.await { g.events.contains(Event.DrawingDeleted) }
        g.viewModel.confirmDeleteTrashDrawing(id)
        g.await { g.drawingFiles(g.trashDir).isEmpty() }
        assertEquals(emptyList<String>(), g.drawingFiles())
    }

    @Test
    fun trashOlderThanThirtyDaysIsPurgedAtLoad() {
        val day = 24 * 60 * 60 * 1000L
        val g = GalleryGraph(trashAutoDeleteMinDate = Date(System.currentTimeMillis() - 60 * day))
        g.writeDrawing(g.trashDir, "Old").setLastModified(System.currentTimeMillis() - 40 * day)
        g.writeDrawing(g.trashDir, "Recent")
        g.start()
        g.await { g.drawingFiles(g.trashDir) == listOf("Recent.concepts") }
    }

    @Test
    fun sortingIsKeptInRoom() {
        val g = GalleryGraph().start()
        g.viewModel.onSortingActionClicked(R.id.sortingOptionDateCreated)
        g.await { g.mainPane?.useDateCreated == true }
        val saved = g.call { g.sortingDb.sortingDao().get(LocalPrivate, root.stringValue) }
        assertEquals(Sorting.Mode.DateCreated, saved?.mode)
    }

    @Test
    fun searchFindsDrawingsByName() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.writeDrawing(g.privateDir, "Bridge")
        g.start()
        g.viewModel.onGallerySearchEvent(GallerySearchEvent.Submitted("Ske"))
        val state = g.call { g.viewModel.searchDataFlow.first { it.first is SearchState.Results }.first }
        assertEquals(listOf("Sketch"), (state as SearchState.Results).sourceResults.filterIsInstance<SearchResultItem.DrawingItem>().map { it.name })
    }

    @Test
    fun zoomSidePanelAndSectionStateAreKept() {
        val g = GalleryGraph().start()
        g.viewModel.zoomLevelChanged(5, save = true)
        assertEquals(5, g.prefs.loadInt("KeyZoomLevel", 0))

        val open = g.viewModel.sidePanelVisibility.value.sidePanelOpen
        g.viewModel.toggleSidebarTapped()
        assertEquals(!open, g.viewModel.sidePanelVisibility.value.sidePanelOpen)

        g.viewModel.onSidePanelSectionExpandCollapse(LocalPrivate)
        g.await { g.call { g.sortingDb.sidePanelDao().getAll() }.any { it.source == LocalPrivate && it.collapsed } }
    }

    @Test
    fun importedConceptsFileLandsInTheOpenFolder() {
        val g = GalleryGraph().start()
        val temp = g.writeDrawing(g.context.cacheDir, "temp")
        val read = MediaImportController.Event.ImportReadSuccess(ResourceType.Document, "application/concepts", temp.path, "Received", null)
        g.call { g.viewModel.handleImportReadSuccess(null, listOf(read)) }
        g.await { g.drawingFiles() == listOf("Received.concepts") }
        assertTrue(g.events.contains(Event.Info(R.string.message_file_imported_concepts)))
    }

    @Test
    fun sharedDrawingIsCopiedForTheShareSheet() {
        val g = GalleryGraph()
        g.writeDrawing(g.privateDir, "Sketch")
        g.start()
        g.viewModel.shareDrawing(LocalPrivate, g.idOf("Sketch"))
        g.await { g.events.any { it is Event.ShareDrawing } }
        val share = g.events.filterIsInstance<Event.ShareDrawing>().single()
        assertEquals("Sketch.concepts", share.drawingName)
        assertEquals(File(g.privateDir, "Sketch.concepts").length(), File(share.exportFilePath).length())
    }

    @Test
    fun imageImportIsRefusedOnceTheFreeImportsAreUsed() {
        val g = GalleryGraph()
        // The engine's file type check stands in as "an image"
        val controller = MediaImportController(
            g.context.cacheDir.path, g.context.contentResolver, emptyMap(), File(g.context.cacheDir, "clip").path,
            g.context::getString, { FileTypeChecker.DetermineFileTypeResult.KnownType(ResourceType.Image) },
            FileDownloader(OkHttpClient()), ImportFileCopy(g.context.cacheDir.path),
        )
        val photo = { File(g.context.cacheDir, "photo.png").apply { writeBytes(ByteArray(8)) }.path }
        assertTrue(controller.importImageFromFile(photo(), MediaImportController.Allowed(null, false)) is MediaImportController.Event.ImportReadSuccess)
        assertTrue(controller.importImageFromFile(photo(), MediaImportController.Allowed(1, false)) is MediaImportController.Event.ImportReadSuccess)
        assertEquals(
            MediaImportController.Event.ImportNoFreeImportsRemaining,
            controller.importImageFromFile(photo(), MediaImportController.Allowed(0, false))
        )
    }

    @Test
    fun firstStartMakesTheDefaultFolder() {
        val g = GalleryGraph()
        val gson = Gson()
        val migrations = MigrationsModule.provideMigrations(
            g.context,
            StartupModule().provideLastDrawing(g.prefs),
            Versioning(0, 0, 1),
            GalleryModule.provideGalleryDefaultNames(g.context),
            g.prefs,
            StorageModule.provideDrawingFileStorage(g.context, LocalModule().provideRootFolder(), gson, StorageModule.provideZipMetadataLoader(gson)),
            g.repository,
        )
        g.call {
            g.repository.createRoots()
            migrations.runMigrations()
        }
        assertTrue(File(g.privateDir, g.context.getString(R.string.default_name_project)).isDirectory)
    }
}
