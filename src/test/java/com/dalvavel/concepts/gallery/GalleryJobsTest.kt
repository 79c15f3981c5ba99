package com.dalvavel.concepts.gallery

import android.app.AlertDialog
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.R
import com.dalvavel.concepts.analytics.NoOpStateRecorder
import com.dalvavel.concepts.di.GalleryModule
import com.dalvavel.concepts.di.PathIdGeneratorModule
import com.dalvavel.concepts.di.StorageModule
import com.dalvavel.concepts.gallery.view.GalleryProjectItemView
import com.dalvavel.concepts.storage.ProjectSource.LocalPrivate
import com.dalvavel.concepts.storage.ProjectSource.Trash
import com.dalvavel.concepts.storage.model.GroupingMode
import com.dalvavel.concepts.storage.model.Sorting
import java.io.File
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The gallery jobs from the program's start (App, MainActivity, GalleryFragment), driven through
 * the fragment's views and its GalleryViewModel as its views and popups drive it, with their
 * results checked on screen, on disk or in Room.
 */
// A tablet: on a narrow screen the gallery shows thumbnails without names
@Config(qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class GalleryJobsTest {
    private val s = GalleryScreen()

    private fun openedArgs() = s.nav.currentBackStackEntry!!.arguments!!

    /** Taps Undo on the snackbar telling [message], which the gallery shows once the deletion is done. */
    private fun undo(message: Int) {
        val texts = listOf(s.app.getString(message), s.app.getString(R.string.undo))
        val bar = { s.main.window.decorView.find { it is ViewGroup && it.isShown && it.texts() == texts } }
        s.await { bar() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        bar()!!.find { it is Button }!!.tapCentre()
    }

    /** The list's item of the drawing or folder listed as [name], once it is listed. */
    private fun item(name: String) = s.list.find { it is GalleryProjectItemView && name in it.texts() }

    /** Taps the thumbnail of the drawing listed as [name] at its centre, once the list has settled; a single tap counts once the double-tap time has passed. */
    private fun tapDrawing(name: String) {
        s.await { item(name) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        item(name)!!.findViewById<View>(R.id.imageView)!!.tapCentre()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Taps the header's side panel toggle button at its centre, once the gallery has settled. */
    private fun toggleSidePanel() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        s.fragment.headerBar.findViewById<View>(R.id.sideBarToggle)!!.tapCentre()
    }

    /** The side panel's row showing [text], once the header's toggle button has opened the panel if it was closed. */
    private fun sidePanelRow(text: Int): View {
        val panel = s.fragment.requireView().findViewById<View>(R.id.sidePanel)!!
        if (!panel.isShown) toggleSidePanel()
        val row = { panel.find { it.parent is RecyclerView && s.app.getString(text) in it.texts() } }
        s.await { panel.isShown && row() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return row()!!
    }

    /** Taps the name of the side panel's folder showing [text] at its centre (the label, not the row's centre). */
    private fun tapSidePanelName(text: Int) = sidePanelRow(text).findViewById<View>(R.id.valueView)!!.tapCentre()

    /** Taps Rename in the options of the drawing or folder listed as [name], types [to] in the name field it shows and taps Done. */
    private fun rename(name: String, to: String) {
        option(name, R.id.renameBtn)
        s.await { item(name)?.find { it is EditText && it.isShown } != null }
        val field = item(name)!!.find { it is EditText && it.isShown } as EditText
        field.setText(to)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Holds a finger on the thumbnail of the drawing or folder listed as [name] until its options pop-up opens, then
     * taps [button] there. The user waits until the gallery is idle again (its add button enabled): while a job such
     * as an undo still runs, the gallery opens no folder options.
     */
    private fun option(name: String, button: Int) {
        val add = s.fragment.requireView().findViewById<View>(R.id.addButton)!!
        s.await { add.isEnabled }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val thumbnail = item(name)!!.findViewById<View>(R.id.imageView)!!
        val at = IntArray(2).also(thumbnail::getLocationInWindow)
        val x = at[0] + thumbnail.width / 2f
        val y = at[1] + thumbnail.height / 2f
        val down = SystemClock.uptimeMillis()
        thumbnail.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        thumbnail.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        val control = s.main.findViewById<View>(button)!!
        s.await { control.isShown && control.width > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        control.tapCentre()
    }

    /**
     * Holds a finger on the thumbnail of the drawing or folder listed as [name] until the gallery takes it up, then drags
     * it past the 40 dp a drag needs onto the centre of the [target] the gallery then shows and lifts it there. The user
     * waits until the gallery is idle again (its add button enabled): a drop while a move runs is refused.
     */
    private fun drag(name: String, target: () -> View) {
        val add = s.fragment.requireView().findViewById<View>(R.id.addButton)!!
        s.await { add.isEnabled }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val onto = target()
        val thumbnail = item(name)!!.findViewById<View>(R.id.imageView)!!
        val from = IntArray(2).also(thumbnail::getLocationInWindow)
        val to = IntArray(2).also(onto::getLocationInWindow)
        val x = from[0] + thumbnail.width / 2f
        val y = from[1] + thumbnail.height / 2f
        val toX = to[0] + onto.width / 2f
        val toY = to[1] + onto.height / 2f
        val down = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, y: Float) {
            thumbnail.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        touch(MotionEvent.ACTION_DOWN, x, y)
        touch(MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2)
        touch(MotionEvent.ACTION_MOVE, toX, toY)
        touch(MotionEvent.ACTION_UP, toX, toY)
    }

    @Test
    fun galleryShowsTheDrawingsAndFoldersOnDiskAndItsAddButtonOpensANewDrawing() {
        // App's first start made the default folder, which the gallery opens
        assertEquals(s.app.getString(R.string.default_name_project), s.folder.name)
        s.writeDrawing("Sketch")
        File(s.folder, "Trips").mkdirs()
        File(s.folder, "Trips/Notes.txt").writeText("summer")
        s.start()
        s.await { s.shown().containsAll(listOf("Sketch", "Trips")) }

        val add = s.fragment.requireView().findViewById<View>(R.id.addButton)!!
        s.await { add.isEnabled }
        // The right half opens the actions menu, hidden until then; a tap beside it closes it
        val actions = s.fragment.requireView().findViewById<View>(R.id.galleryActionsList)!!
        assertFalse(actions.isShown)
        add.tap(add.width - 1f, add.height / 2f)
        s.await { actions.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        actions.tap(1f, 1f)
        s.await { !actions.isShown && add.isEnabled }
        add.tap(0f, add.height / 2f) // the left half: new drawing
        s.await { s.nav.currentDestination?.id == R.id.canvasFragment }
        assertTrue(openedArgs().getBoolean("newDrawing"))
        assertEquals(2, s.drawingFiles().size)
    }

    @Test
    fun tappedDrawingOpensAndIsScrolledToOnReturn() {
        s.writeDrawing("Sketch")
        s.start()
        val id = s.idOf("Sketch")
        tapDrawing("Sketch")
        s.await { s.nav.currentDestination?.id == R.id.canvasFragment }
        assertFalse(openedArgs().getBoolean("newDrawing"))

        // The canvas header's close button, once the drawing has loaded
        val launch = CanvasLaunch(s)
        s.await { (launch.current as? CanvasFragment)?.canvasViewModel?.isDrawingLoaded() == true }
        (launch.current as CanvasFragment).headerBar.findViewById<View>(R.id.navigationButton)!!.tapCentre()
        s.awaitGallery()
        assertEquals(id, s.call { s.vm.mainPaneProjects.first().second })
    }

    @Test
    fun foldersAndDrawingsAreMadeAndRenamedOnDiskAndABadNameIsRefused() {
        s.writeDrawing("Sketch")
        s.start()
        // The add button's right half opens the actions menu, where Create project makes a folder under the default name
        val add = s.fragment.requireView().findViewById<View>(R.id.addButton)!!
        s.await { add.isEnabled }
        val at = IntArray(2).also(add::getLocationInWindow)
        add.rootView.tap(at[0] + add.width * 3 / 4f, at[1] + add.height / 2f)
        val create = s.fragment.requireView().findViewById<View>(R.id.actionCreateProject)!!
        s.await { create.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        create.tapCentre()
        val name = s.app.getString(R.string.default_name_project)
        s.await { File(s.folder, name).isDirectory && item(name) != null }
        rename(name, "Travel")
        s.await { File(s.folder, "Travel").isDirectory && !File(s.folder, name).exists() }

        rename("Sketch", "a/b")
        rename("Sketch", "Bridge")
        s.await { s.drawingFiles() == listOf("Bridge.concepts") }
        s.await { "Bridge" in s.shown() }
    }

    @Test
    fun duplicatedAndSharedDrawingsAreCopiesOfTheFile() {
        s.writeDrawing("Sketch")
        s.start()
        s.await { "Sketch" in s.shown() }
        option("Sketch", R.id.copyBtn)
        s.await { s.drawingFiles() == listOf("Sketch 2.concepts", "Sketch.concepts") }

        option("Sketch", R.id.shareBtn)
        s.await { shadowOf(s.main).peekNextStartedActivity() != null }
        val chooser = shadowOf(s.main).nextStartedActivity
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: chooser
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!
        assertEquals("com.dalvavel.concepts.china", uri.authority)
        // The file the share sheet gets is an export copy of the drawing
        val export = s.app.cacheDir.walk().single { it.name == "Sketch.concepts" }
        assertTrue(uri.path!!.endsWith(export.name))
        assertEquals(File(s.folder, "Sketch.concepts").readBytes().toList(), export.readBytes().toList())
    }

    @Test
    fun deletedDrawingAndFolderGoToTheTrashAndUndoBringsThemBack() {
        s.writeDrawing("Sketch")
        s.writeDrawing("Tower", File(s.folder, "Trips"))
        s.start()
        s.await { s.shown().containsAll(listOf("Sketch", "Trips")) }
        option("Sketch", R.id.deleteBtn)
        s.await { s.drawingFiles().isEmpty() && s.drawingFiles(s.trashDir).size == 1 }
        // The snackbar's Undo: back in its folder under its own name
        undo(R.string.drawing_deleted)
        s.await { s.drawingFiles() == listOf("Sketch.concepts") && s.drawingFiles(s.trashDir).isEmpty() }

        option("Trips", R.id.deleteBtn)
        s.await { !File(s.folder, "Trips").exists() }
        undo(R.string.folder_deleted)
        s.await { s.drawingFiles(File(s.folder, "Trips")) == listOf("Tower.concepts") }
    }

    @Test
    fun aFolderDeletedBeforeTheGalleryReadItsDrawingTakesTheDrawingToTheTrash() {
        s.start()
        // Copied in while the gallery shows its parent, once its first scan is done (the add button is enabled
        // again): the folder is listed, its drawing not yet read
        s.await { s.call { s.vm.addButtonEnabled.first() } }
        val trips = File(s.folder, "Trips").apply { mkdirs() }
        val id = s.idOf("Trips")
        s.writeDrawing("Tower", trips)
        s.vm.deleteFolder(LocalPrivate, id)
        s.await { !trips.exists() }
        assertEquals(1, s.trashDir.walk().count { it.name.endsWith(".concepts") })
        undo(R.string.folder_deleted)
        s.await { s.drawingFiles(trips) == listOf("Tower.concepts") }
    }

    @Test
    fun drawingsAndFoldersAreMovedByDropOnAFolderOrOnNewFolder() {
        s.writeDrawing("Sketch")
        s.writeDrawing("Tower")
        s.writeDrawing("Bridge", File(s.folder, "Old"))
        File(s.folder, "Trips").mkdirs()
        s.start()
        s.await { s.shown().containsAll(listOf("Sketch", "Tower", "Old", "Trips")) }
        drag("Sketch") { item("Trips")!! }
        // The user drags again once the list shows the move (the items left then slide into their new places)
        s.await { File(s.folder, "Trips/Sketch.concepts").exists() && "Sketch" !in s.shown() }
        drag("Old") { item("Trips")!! }
        s.await { s.drawingFiles(File(s.folder, "Trips/Old")) == listOf("Bridge.concepts") && !File(s.folder, "Old").exists() && "Old" !in s.shown() }
        // The side panel's new folder row makes a folder beside the open one and moves the drawing into it
        drag("Tower") { sidePanelRow(R.string.create_project) }
        s.await { s.drawingFiles().isEmpty() }
        assertEquals(listOf("Tower.concepts"), s.drawingFiles(s.folder.parentFile!!.listFiles()!!.single { it.isDirectory && it != s.folder }))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun trashedDrawingsAreRestoredOrDeletedPermanentlyFromTheTrash() {
        s.writeDrawing("Sketch")
        s.writeDrawing("Tower")
        s.start()
        s.await { s.shown().containsAll(listOf("Sketch", "Tower")) }
        option("Sketch", R.id.deleteBtn)
        option("Tower", R.id.deleteBtn)
        // The user opens the trash once the gallery shows both gone
        s.await { s.drawingFiles(s.trashDir).size == 2 && s.shown().none { it == "Sketch" || it == "Tower" } }
        tapSidePanelName(R.string.recently_deleted)
        for ((name, button) in listOf("Sketch" to AlertDialog.BUTTON_NEGATIVE, "Tower" to AlertDialog.BUTTON_POSITIVE)) {
            tapDrawing(name)
            s.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).tapCentre()
            s.await { s.pane().content.flatList.none { it.name == name } }
        }
        s.await { s.drawingFiles(s.trashDir).isEmpty() }
        assertEquals(listOf("Sketch.concepts"), s.drawingFiles())
    }

    // A phone: the side panel opens at start over the main pane
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun onAPhoneTheSidePanelOpenOverThePaneOpensTheTrashTappedOnItsName() {
        s.start()
        assertTrue(s.fragment.requireView().findViewById<View>(R.id.sidePanel)!!.isShown)
        tapSidePanelName(R.string.recently_deleted)
        s.await { s.pane().source == Trash }
    }

    @Test
    fun trashOlderThanThirtyDaysIsPurgedOnceAutoDeleteBeganThirtyDaysAgo() {
        val day = 24 * 60 * 60 * 1000L
        s.writeDrawing("Old", s.trashDir).setLastModified(System.currentTimeMillis() - 40 * day)
        s.writeDrawing("Recent", s.trashDir)
        // On this first install auto delete began today, so the gallery's load purges nothing yet
        s.start()
        assertEquals(listOf("Old.concepts", "Recent.concepts"), s.drawingFiles(s.trashDir))

        // The repository as GalleryModule builds it over App's file systems, on a start 60 days on
        val db = StorageModule.provideSortingGroupingDb(s.app)
        val random = PathIdGeneratorModule.provideRandomGenerator()
        val later = GalleryRepository(
            s.app.galleryRepository.fileSystems,
            GalleryIdMapper(GalleryModule.provideGalleryIdMapping(GalleryModule.provideGalleryIdDb(s.app)), random),
            StorageModule.provideThumbnailCache(), GalleryModule.provideGalleryContentGrouping(db),
            StorageModule.provideTrashFileNameMapping(db, random), GalleryModule.provideGalleryDefaultNames(s.app),
            NoOpStateRecorder(), GalleryModule.provideMinDiskRequiredPreference(s.app.userPrefs), Date(System.currentTimeMillis() - 60 * day),
        )
        s.call { later.deleteOldTrashFiles() }
        assertEquals(listOf("Recent.concepts"), s.drawingFiles(s.trashDir))
    }

    @Test
    fun sortingAndGroupingAreKeptInRoom() {
        s.start()
        // The folder heading's sort and group buttons open their menus, where the user taps an entry
        for ((button, menu, entry) in listOf(
            Triple(R.id.sortButton, R.id.gallerySortingList, R.id.sortingOptionDateCreated),
            Triple(R.id.groupButton, R.id.galleryGroupingList, R.id.groupingOptionDateModified),
        )) {
            s.await { s.list.find { it.id == button && it.isShown } != null }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            s.list.find { it.id == button }!!.tapCentre()
            val list = s.fragment.requireView().findViewById<View>(menu)!!
            s.await { list.isShown }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            list.findViewById<View>(entry)!!.tapCentre()
            s.await { list.findViewById<View>(entry)!!.isSelected }
        }
        s.await { s.pane().useDateCreated }
        val db = StorageModule.provideSortingGroupingDb(s.app)
        val id = s.folderId().stringValue
        s.await { s.call { db.sortingDao().get(LocalPrivate, id)?.mode } == Sorting.Mode.DateCreated }
        s.await { s.call { db.groupingDao().getGrouping(LocalPrivate, id)?.mode } == GroupingMode.DateModified }
    }

    @Test
    fun searchTypedInTheHeaderListsTheDrawingsWhoseNameMatches() {
        s.writeDrawing("Sketch")
        s.writeDrawing("Sketchbook")
        s.writeDrawing("Bridge")
        s.start()
        // The header's search icon opens its box, where the user types; the search panel lists the matches
        val icon = s.fragment.headerBar.findViewById<View>(R.id.searchIcon)!!
        s.await { icon.isShown }
        // The user taps it once the header is drawn: it lets the box open only once it has measured a large screen
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        icon.tapCentre()
        val box = s.fragment.headerBar.findViewById<EditText>(R.id.searchBox)!!
        s.await { box.isShown }
        box.setText("Ske")
        val panel = s.fragment.requireView().findViewById<View>(R.id.searchResultsPanel)!!
        s.await { panel.texts().containsAll(listOf("Sketch", "Sketchbook")) }
        assertFalse("Bridge" in panel.texts())

        box.setText("Zebra")
        s.await { s.app.getString(R.string.gallery_no_search_results) in panel.texts() }
        assertTrue(panel.texts().none { it.startsWith("Sketch") })
    }

    @Test
    fun sharedPackLinkOpensTheAcceptShareOverlayOverTheGallery() {
        s.start()
        val overlay = s.fragment.overlaysContainer.acceptShareOverlay
        s.await { !overlay.isShown }
        // What MainActivity's intent collector does with an accept-share link
        s.fragment.viewModel.openAcceptShare("shared-pack")
        s.await { overlay.isShown }
    }

    @Test
    fun zoomSidePanelAndSectionStateAreKept() {
        s.start()
        s.fragment.onScaleEnded(5f)
        assertEquals(5, s.app.userPrefs.loadInt("KeyZoomLevel", 0))

        val sidePanel = s.fragment.requireView().findViewById<View>(R.id.sidePanel)!!
        // The side panel's section ends in its new folder row
        s.await { s.app.getString(R.string.create_project) in sidePanel.texts() }
        // The header's toggle button opens or closes it; its section header's button folds the section
        val open = sidePanel.isShown
        toggleSidePanel()
        s.await { sidePanel.isShown == !open }
        assertEquals(!open, s.app.userPrefs.loadBool("keyProjectsPanelExpanded", open))
        sidePanelRow(R.string.source_on_device_private).findViewById<View>(R.id.expandButton)!!.tapCentre()
        val db = StorageModule.provideSortingGroupingDb(s.app)
        s.await { s.call { db.sidePanelDao().getAll() }.any { it.source == LocalPrivate && it.collapsed } }
    }
}
