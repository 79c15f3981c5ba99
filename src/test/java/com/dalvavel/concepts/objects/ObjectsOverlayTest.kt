package com.dalvavel.concepts.objects

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.text.AnnotatedString
import com.dalvavel.concepts.CanvasFragment
import com.dalvavel.concepts.CanvasLaunch
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.restartComposeDispatcher
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.node
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.gallery.text
import com.dalvavel.concepts.R
import com.dalvavel.concepts.controls.CanvasOverlaysContainerView
import com.dalvavel.concepts.controls.ObjectDropView
import com.dalvavel.concepts.controls.ObjectsOverlayView
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.extensions.pxToDp
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.objects.domain.model.details.ObjectPackDetailsItem
import com.dalvavel.concepts.objects.domain.model.list.ObjectListItem
import com.dalvavel.concepts.objects.dialog.CreatePackDialog
import com.dalvavel.concepts.objects.model.list.ListContextMenuOption
import com.dalvavel.concepts.shadows.LibraryPack
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.shadows.ShadowNativeCanvasLibraryElement
import com.dalvavel.concepts.shadows.ShadowNativeEngine
import com.dalvavel.concepts.standins.AppInChinaStandIn
import com.dalvavel.concepts.standins.PexelsStandInServer
import com.dalvavel.concepts.store.Product
import com.dalvavel.concepts.store.StoreDialogFragment
import com.dalvavel.concepts.store.earlierLogin
import com.dalvavel.concepts.store.checkOutWithWeChat
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog

/**
 * The objects library over a drawing in the canvas, opened as its toggles open it.
 * Its Compose screens hand taps to ObjectsViewModel.uiEvent, as here; the canvas handles the events.
 */
@RunWith(RobolectricTestRunner::class)
class ObjectsOverlayTest {

    private lateinit var launch: CanvasLaunch
    private lateinit var canvas: CanvasFragment
    private val library get() = canvas.objectsViewModel
    private val overlay get() = canvas.requireView().find { it is ObjectsOverlayView }!!
    private val model get() = Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model
    private val engineLibrary get() = Shadow.extract<ShadowNativeCanvasLibraryElement>(canvas.canvasElements.libraryElement())
    // The library's images (banner, search, photos) come from the Pexels stand-in, not the network.
    private val pexels = PexelsStandInServer()

    @Before
    fun startPexels() {
        pexels.start()
    }

    /** The library's lists report their visible rows from Compose. */
    @Before
    fun composeRuns() = restartComposeDispatcher()

    @After
    fun stopPexels() = pexels.stop()

    // The payment server's stand-in, for the tests that start it before the app builds its store.
    private var payments: AppInChinaStandIn? = null

    @After
    fun stopPayments() {
        payments?.stop()
    }

    /**
     * A customer who bought Essentials on an earlier run and logged in then: the store lists the
     * order paid once the app starts, which lets the user make packs of their own.
     */
    private fun essentialsPaidAtTheServer() {
        val server = AppInChinaStandIn().start().also { payments = it }
        server.markPaid(server.earlierLogin("13700137000", Product.Essentials).single())
    }

    /** The library over a drawing, once the engine lets this user make packs (Essentials paid). */
    private fun openLibraryWithOwnPacks() {
        essentialsPaidAtTheServer()
        openLibrary()
        launch.await { Shadow.extract<ShadowNativeEngine>(launch.main.engine).purchases.isPro }
    }

    /** The user's own pack in the engine, once made. */
    private fun myPack(): LibraryPack {
        launch.await { engineLibrary.packs.values.any { it.marketId == null } }
        return engineLibrary.packs.values.single { it.marketId == null }
    }

    /** A pack of the user's own, tapped open, holding the strokes drawn so far as objects (one per tap on its add-object cell). */
    private fun openMyPackWithObjects(count: Int): LibraryPack {
        // What CreatePackDialog's listener sends with the name typed.
        library.uiEvent(UIEvent.PackCreated("Shapes"))
        val pack = myPack()
        launch.stroke(canvas, 100f to 100f, 140f to 100f, 140f to 140f)
        tap(text("Shapes"))
        repeat(count) {
            tap(description(canvas.getString(R.string.object_pack_add_object_context_description)))
            launch.await { pack.objects.size == it + 1 }
        }
        await(library.objectPackDetailStateFlow) { it?.items.orEmpty().filterIsInstance<ObjectPackDetailsItem.Object>().size == count }
        return pack
    }

    /** The finger of a drag the canvas's overlays follow, moved to this point and lifted there. */
    private fun lift(x: Float, y: Float) {
        val overlays = canvas.requireView().find { it is CanvasOverlaysContainerView }!!
        val time = SystemClock.uptimeMillis()
        overlays.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x, y, 0))
        overlays.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Taps the positive button of the confirmation the canvas shows. */
    private fun confirm() {
        launch.await { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        launch.idle()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tapCentre()
        launch.idle()
    }

    private fun description(shown: String) = { it: SemanticsConfiguration -> shown in it.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }

    /** A photo cell shows no word: it is the screen's one control that takes taps and has neither text nor role. */
    private val isPhoto = { it: SemanticsConfiguration -> SemanticsActions.OnClick in it && SemanticsProperties.Text !in it && SemanticsProperties.Role !in it && SemanticsProperties.EditableText !in it }
    private fun photos() = (overlay.find { it is RootForTest } as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).filter { isPhoto(it.config) }

    /** Scrolls the library's list, as a finger does, until the control that matches is whole on screen; taps its centre once enabled. */
    private fun tap(match: (SemanticsConfiguration) -> Boolean) {
        launch.screen.scrollOnScreen(overlay, match)
        launch.screen.tapOnceEnabled(overlay, match)
    }

    /** The screen's first text field, focused by a tap, takes [typed] in place of its text, as a keyboard sets it. */
    private fun type(typed: String) {
        val field = { it: SemanticsConfiguration -> SemanticsProperties.EditableText in it }
        tap(field)
        overlay.node(field)!!.config[SemanticsActions.SetText].action!!(AnnotatedString(typed))
    }

    /** Taps the entry that shows [entry] in the menu the library opened over itself (in a window of its own). */
    private fun choose(entry: String) {
        val menu = { WindowManagerGlobal.getInstance().windowViews.lastOrNull { it.node(text(entry)) != null } }
        launch.await { menu() != null }
        launch.screen.tapOnceEnabled(menu()!!, text(entry))
    }

    private fun nextStartedActivity(): Intent {
        val app = shadowOf(launch.main.application)
        launch.await { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    /** A finger put on the centre of [node] of the library and moved sideways, as a drag out of its cell starts; [lift] ends it. */
    private fun dragOut(node: SemanticsNode) {
        val at = node.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        overlay.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        for (step in 1..4) {
            overlay.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down + 20L * step, MotionEvent.ACTION_MOVE, at.x + 10f * step, at.y, 0))
        }
        launch.idle()
    }

    /** Opens a drawing and toggles the library open; returns once the library lists the market. */
    private fun openLibrary(vararg boughtPacks: String) {
        // A drawing on disk: over a user's first new drawing the first-time setup shows, in the library's place.
        launch = CanvasLaunch(GalleryScreen().apply { writeDrawing("Sketch") }.start())
        // This version builds CanvasViewModel with objects off (ActivityModule passes no objectsEnabled, the
        // header's objects toggle starts hidden); the library runs here as a build with it on runs it.
        CanvasViewModel::class.java.getDeclaredField("objectsEnabled").apply { isAccessible = true }
            .setBoolean(launch.screen.fragment.canvasViewModel, true)
        canvas = launch.openDrawing("Sketch")
        launch.main.engine.addPurchasedPackages(arrayOf(*boughtPacks))
        // What the header's objects toggle, the keyboard shortcut and the stylus button call.
        canvas.overlaysViewModel.toggle(Overlay.Objects)
        launch.await { overlay.isShown }
        await(library.rowsState) { it.rows.any { row -> row is ObjectListItem.Pack.MarketPack } }
    }

    /** The flow's value once it meets the condition. */
    private fun <T> await(flow: Flow<T>, condition: (T) -> Boolean): T {
        var value: T? = null
        launch.await { value = launch.screen.call { flow.first() }; condition(value!!) }
        return value!!
    }

    private fun marketPacks() = await(library.rowsState) { true }.rows.filterIsInstance<ObjectListItem.Pack.MarketPack>()

    /** The market pack listed as [name], tapped open (a locked one takes no taps); its objects. */
    private fun openPack(name: String): List<ObjectPackDetailsItem.Object> {
        tap(text(name))
        return await(library.objectPackDetailStateFlow) { it?.items.orEmpty().any { item -> item is ObjectPackDetailsItem.Object } }!!
            .items.filterIsInstance<ObjectPackDetailsItem.Object>()
    }

    @Test
    fun libraryOpensOverTheCanvasItsPackOpensAndTheCloseButtonClosesIt() {
        openLibrary("objects.pack.furniture")
        assertEquals(2, marketPacks().size)
        assertEquals(false, openPack("Furniture").isEmpty())

        launch.awaitSlidIn { overlay }.findViewById<View>(R.id.closeBtn)!!.tapCentre()
        launch.await { !overlay.isShown }
    }

    /** A wide window's library offers drags out of its cells (a phone's takes a tap on a cell only). */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun objectDraggedOutOfAPackLandsOnTheCanvasWhereTheFingerLifts() {
        openLibrary("objects.pack.furniture")
        val chair = openPack("Furniture").first()
        // The finger on the chair's cell in the pack grid moves sideways: the grid hands the drag on, the canvas's overlays follow the finger.
        launch.screen.scrollOnScreen(overlay, text(chair.objectName))
        dragOut(overlay.node(text(chair.objectName))!!)
        // Lifted over the canvas, beside the library.
        lift(160f, 20f)
        launch.await { model.strokes.isNotEmpty() }
        assertEquals(160.0 to 20.0, model.strokes.single().first())
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun photoTappedOrDraggedOnTheImagesScreenIsPlacedOnTheCanvas() {
        openLibrary()
        // Online: offline, the library's images take no taps.
        launch.screen.online()
        // The Pexels terms' switch (the list's only switch), Enable, then the images' preview, which opens the images screen.
        tap { SemanticsProperties.ToggleableState in it }
        tap(text(canvas.getString(R.string.pexels_enable)))
        tap(text(canvas.getString(R.string.images_description)))
        await(library.screenState) { it.screen == Screen.Pexels }
        launch.idle()
        // The search field takes the word.
        type("red")
        val photo = await(library.pexelsPackStateFlow) { it?.photos.orEmpty().size > 1 }!!.photos.first()
        launch.await { photos().size > 1 }
        tap(isPhoto)
        launch.await { model.images.isNotEmpty() }
        assertEquals(listOf("image"), model.images.map { it.first })
        assertTrue(pexels.requests.any { it.startsWith("/photos/${photo.id}/") })

        // Another photo dragged out of its cell and lifted over the canvas lands where the finger lifts.
        dragOut(photos()[1])
        lift(160f, 20f)
        launch.await { model.images.size == 2 }
        assertEquals(160f to 20f, model.images.last().second!!.let { it.x to it.y })
    }

    /** A photo of the list's search results, the second in its row, dragged out of its cell: the preview shows where the finger took it. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun photoDraggedOutOfTheListsSearchResultsShowsWhereTheFingerTookIt() {
        openLibrary()
        launch.screen.online()
        tap { SemanticsProperties.ToggleableState in it }
        tap(text(canvas.getString(R.string.pexels_enable)))
        // The list's search field takes the word; the photos found show in the list.
        type("red")
        await(library.rowsState) { it.rows.any { row -> row is ObjectListItem.ImagesSearchResults } }
        launch.screen.scrollOnScreen(overlay, isPhoto)
        val second = photos()[1]
        dragOut(second)
        // On a first drag the preview's corner sits on the point the drag started from.
        val preview = canvas.requireView().find { it is ObjectDropView }!!
        launch.await { preview.isShown }
        val corner = IntArray(2).also { preview.getLocationInWindow(it) }
        assertTrue(second.boundsInWindow.contains(Offset(corner[0].toFloat(), corner[1].toFloat())))
    }

    /**
     * Taps an edit screen's Delete, labelled [label]. Scrolled on screen, it lies at the library's foot, by its bottom-left
     * corner: that corner is the library's resize grip, which takes a finger put on it (OverlaysContainerView). A user taps
     * its word, which this host measures 0 px wide; so Delete is tapped at its far end, beside the grip.
     */
    private fun tapDelete(label: Int) {
        val delete = text(canvas.getString(label))
        launch.screen.scrollOnScreen(overlay, delete)
        overlay.node(delete)!!.boundsInWindow.let { overlay.rootView.tap(it.right - 5f, it.center.y) }
    }

    /** A pack named in the create dialog, renamed (never to an empty name), flagged, deleted once confirmed. */
    @Test
    fun myPackNamedInItsDialogIsRenamedButNotToNothingAndDeletedOnceConfirmed() {
        openLibraryWithOwnPacks()
        tap(description(canvas.getString(R.string.objects_my_packs_tap_to_create)))
        val dialog = launch.screen.awaitDialog<CreatePackDialog>()
        launch.idle()
        // The name field, tapped, takes the name as a keyboard types it.
        val field = dialog.requireView().find { it is EditText }!!
        field.tapCentre()
        field.onCreateInputConnection(EditorInfo())!!.commitText("Shapes", 1)
        dialog.requireView().find { it is Button }!!.tapCentre()
        val pack = myPack()
        assertEquals("Shapes", pack.name)
        launch.await { !dialog.isAdded }

        // The pack's more-options button, tapped, opens the pack's menu. An open menu asks for frame after frame (it follows
        // its button's place), so the looper is not idled while it is open, as tap() idles it: that would never end.
        val more = description(canvas.getString(R.string.more_options))
        launch.screen.scrollOnScreen(overlay, more)
        overlay.tapCentre(overlay.node(more)!!)
        choose(canvas.getString(R.string.object_pack_context_edit))
        await(library.editPackStateFlow) { it?.name == "Shapes" }
        // The name field (the screen's first), emptied before a new name is typed: the pack keeps its name.
        type("")
        launch.idle(1_000)
        assertEquals("Shapes", pack.name)
        type("Blocks")
        tap(description(canvas.getString(R.string.edit_pack_pack_toggle_title_brush_color)))
        launch.await { pack.name == "Blocks" }
        assertEquals(setOf(Flag.ApplyBrushColor), pack.flags.toSet())

        tapDelete(R.string.object_pack_context_delete)
        confirm()
        launch.await { pack.id !in engineLibrary.packs }
        await(library.rowsState) { it.rows.none { row -> row is ObjectListItem.Pack.MyPack } }
    }

    /**
     * A finger held on the centre of the library's control that matches, past the long-press timeout, then lifted.
     * Compose times the press on the wall clock; the main looper meanwhile runs what falls due. The menu a long press
     * opens asks for a frame after every frame while it is open, so the looper is not idled (it would run frames
     * without end) until an entry of it is chosen.
     */
    private fun hold(match: (SemanticsConfiguration) -> Boolean) {
        launch.screen.scrollOnScreen(overlay, match)
        val at = overlay.node(match)!!.boundsInWindow.center
        val down = SystemClock.uptimeMillis()
        overlay.rootView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, at.x, at.y, 0))
        val looper = shadowOf(Looper.getMainLooper())
        val held = System.currentTimeMillis() + ViewConfiguration.getLongPressTimeout() + 200
        while (System.currentTimeMillis() < held) {
            if (looper.nextScheduledTaskTime.toMillis() in 1..SystemClock.uptimeMillis()) looper.runOneTask() else { Thread.sleep(10); SystemClock.sleep(10) }
        }
        overlay.rootView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at.x, at.y, 0))
    }

    /** An edited object takes a flag and steps back to the previous one; Back to objects closes the editor; the selection replaces an object once confirmed; delete. */
    @Test
    fun editedObjectTakesAFlagStepsBackAndIsReplacedOrDeletedOnceConfirmed() {
        openLibraryWithOwnPacks()
        val pack = openMyPackWithObjects(2)
        val (first, second) = pack.objects.toList()
        hold(text(second.name))
        choose(canvas.getString(R.string.object_context_edit))
        await(library.editObjectStateFlow) { it?.objectId == second.id }
        tap(description(canvas.getString(R.string.edit_pack_pack_toggle_title_brush_color)))
        launch.await { Flag.ApplyBrushColor in second.flags }
        tap(description(canvas.getString(R.string.previous_object)))
        await(library.editObjectStateFlow) { it?.objectId == first.id }

        // "Back to objects", tapped, closes the editor: the pack shows again
        tap(text(canvas.getString(R.string.back_to_objects)))
        await(library.screenState) { it.screen == Screen.Details }

        // The canvas (the selection) now holds another stroke too; Replace, confirmed, makes it the object's drawing.
        launch.stroke(canvas, 200f to 200f, 240f to 240f)
        hold(text(first.name))
        choose(canvas.getString(R.string.object_context_replace))
        confirm()
        assertEquals(model.strokes.map { it.toList() }, first.strokes)
        assertEquals(1, second.strokes.size)

        hold(text(second.name))
        choose(canvas.getString(R.string.object_context_edit))
        await(library.screenState) { it.screen == Screen.EditObject }
        tapDelete(R.string.object_context_delete)
        confirm()
        assertEquals(listOf(first), pack.objects)
    }

    /** Buy on a market pack orders it from the store; unpaid, the pack stays locked; the Pro offer opens the store. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp")
    fun aPackBoughtStaysLockedWhileTheOrderIsUnpaid() {
        val server = AppInChinaStandIn().start().also { payments = it }
        openLibrary()
        // No touch reaches Buy: this store lists no object packs, so an unbought pack's price button shows no price and takes no taps, and the buy screen has no pack line.
        library.uiEvent(UIEvent.BuyPack("objects.pack.furniture"))
        launch.screen.checkOutWithWeChat(server, "13600136000")
        assertEquals("UNPAID", server.orders.single().paymentStatus)
        assertFalse("objects.pack.furniture" in Shadow.extract<ShadowNativeEngine>(launch.main.engine).purchases.packages)

        // My packs' buy offer opens the store.
        tap(text(canvas.getString(R.string.objects_my_packs_buy_button)))
        launch.screen.awaitDialog<StoreDialogFragment>()
    }

    /**
     * A pack's link, made, is copied and shared from the canvas until unshared. In this version the
     * share screen offers a signed-out user (accounts are off) only sign-in; its Create link is a signed-in user's.
     */
    @Test
    fun aSharedPacksLinkIsCopiedAndSharedUntilUnshared() {
        openLibraryWithOwnPacks()
        library.uiEvent(UIEvent.PackCreated("Shapes"))
        val pack = myPack()
        // This version's pack menu offers no Share (sharing is off for every user): the share screen opens as that
        // entry opens it.
        library.uiEvent(UIEvent.PackListContextMenuOptionChosen(pack.id, ListContextMenuOption.Share))
        assertFalse(await(library.sharePackStateFlow) { it?.packName == "Shapes" }!!.signedIn)

        // A signed-out user (accounts are off in this version) is offered sign-in in Create link's place: the link is
        // made as that button makes it.
        library.uiEvent(UIEvent.CreateLinkTapped)
        val link = await(library.sharePackStateFlow) { it?.link != null }!!.link!!
        // Scrolled to the screen's end, as a finger scrolls it: at its foot, the overlay's bottom-right corner is the
        // handle that resizes it and takes the taps there, over the share button.
        launch.screen.scrollOnScreen(overlay, text(canvas.getString(R.string.privacy_policy)))
        tap(description(canvas.getString(R.string.copy_button)))
        assertEquals(link, launch.main.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text.toString())
        tap(description(canvas.getString(R.string.share_button)))
        val chooser = nextStartedActivity()
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals(link, chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        tap(text(canvas.getString(R.string.share_options_unshare)))
        await(library.sharePackStateFlow) { it?.link == null }
        assertNull(pack.shareLink)
    }

    /** Info, author and Pexels terms links; the market's ids reach the store; the width and the canvas colour. */
    @Test
    fun linksOpenTheMarketIdsReachTheStoreAndTheLibraryFollowsItsWidthAndTheCanvasColour() {
        openLibrary("objects.pack.furniture")
        assertTrue(overlay.width > 0)
        assertEquals(overlay.width.pxToDp(), await(library.overlayState) { true }.overlayWidth)

        // The info button opens the objects manual on the app's website, in the browser.
        launch.awaitSlidIn { overlay }.findViewById<View>(R.id.infoBtn)!!.tapCentre()
        assertEquals(canvas.conceptsLinks.getLink(ConceptsLinks.Link.ManualObjects, ConceptsLinks.Medium.Objects), nextStartedActivity().dataString)
        // A pack's credits name its author and link to the author's site.
        openPack("Furniture")
        tap(text("Studio"))
        assertEquals("https://example.com/studio", nextStartedActivity().dataString)
        tap(text(canvas.getString(R.string.back_to_packs)))
        tap(text(canvas.getString(R.string.pexels_review_terms)))
        assertEquals("https://www.pexels.com/terms-of-service/", nextStartedActivity().dataString)
        // The list showed the market's rows as it scrolled past them to its foot, and reported them shown: their ids
        // reach the store (which asks for their products).
        val reported = Upgrades::class.java.getDeclaredField("objectPackIds").apply { isAccessible = true }
        launch.await { reported.get(canvas.upgrades) == listOf("objects.pack.furniture", "objects.pack.plants") }

        // A black canvas, as the workspace settings set it, gives the library its dark colours.
        canvas.canvasController.backgroundController.setCustomColor(Color.BLACK)
        canvas.canvasController.backgroundController.setType(BackgroundType.CustomColor)
        await(library.overlayState) { it.colors == canvas.colorStates.overlayColors(false, Color.BLACK) }
    }
}
