package com.dalvavel.concepts

import android.graphics.PointF
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.dalvavel.concepts.brushes.view.BrushesListView
import com.dalvavel.concepts.common.model.BrushId
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolType
import com.dalvavel.concepts.dialog.FirstTimeSetupOverlay
import com.dalvavel.concepts.dialog.SettingsMenuPage
import com.dalvavel.concepts.dialog.SettingsOverlayView
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.gallery.find
import com.dalvavel.concepts.gallery.tap
import com.dalvavel.concepts.gallery.tapCentre
import com.dalvavel.concepts.shadows.ShadowNativeCanvas
import com.dalvavel.concepts.utility.plantSingle
import com.dalvavel.concepts.utility.toolId
import com.google.android.material.tabs.TabLayout
import java.time.Duration
import kotlin.math.cos
import kotlin.math.sin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import timber.log.Timber

/**
 * The way a user reaches the canvas: the gallery as [GalleryScreen] starts it, then a new drawing
 * (the add button) or one on disk (tapping it). `CanvasLaunch().newDrawing()`, or
 * `CanvasLaunch(GalleryScreen().apply { writeDrawing("Sketch") }.start()).openDrawing("Sketch")`, return the CanvasFragment once its
 * controller has loaded the drawing.
 */
class CanvasLaunch(val screen: GalleryScreen = GalleryScreen().start()) {

    init {
        // The canvas ends the process on an error in an engine callback (withErrorHandling);
        // its log is then all a test run shows of it. One tree serves every launch of the run.
        plantSingle(object : Timber.Tree() {
            override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
                if (priority >= Log.ERROR) println("E $message" + (t?.stackTraceToString() ?: ""))
            }
        })
    }

    val main get() = screen.main
    val nav get() = screen.nav

    /** The fragment the nav host shows now. */
    val current get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment

    fun await(condition: () -> Boolean) = screen.await(condition)

    /** Lets the main looper run what is due in the next span of (fake) time. */
    fun idle(millis: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** Waits until the overlay (or a view in it) is shown, then for its slide-in, so that a tap lands where it ends up: the view. */
    fun <T : View> awaitSlidIn(view: () -> T?): T {
        await { view()?.isShown == true }
        idle()
        return view()!!
    }

    /** Taps the view for a new drawing and waits until the canvas has loaded it. */
    fun newDrawing(): CanvasFragment {
        val add = screen.fragment.requireView().findViewById<View>(R.id.addButton)!!
        await { add.isEnabled }
        add.tap(0f, add.height / 2f) // the left half: new drawing; the right half opens the actions menu
        return canvas()
    }

    /** Waits for the first-time setup that a first new drawing shows and closes it with its close button, as a new user does. */
    fun closeFirstTimeSetup(canvas: CanvasFragment) {
        awaitSlidIn { canvas.requireView().find { it is FirstTimeSetupOverlay } }.findViewById<View>(R.id.closeBtn)!!.tapCentre()
        idle()
    }

    /** Taps the drawing of this name in the gallery and waits until the canvas has loaded it. */
    fun openDrawing(name: String): CanvasFragment {
        await { name in screen.shown() }
        var item: View = screen.list.find { it is TextView && it.text.toString() == name }!!
        while (item.findViewById<View>(R.id.imageView) == null) item = item.parent as View
        item.findViewById<View>(R.id.imageView)!!.tap(1f, 1f)
        idle(1_000) // a single tap is confirmed once the double-tap time has passed
        return canvas()
    }

    /** The canvas the gallery opened, once its controller has loaded the drawing. */
    private fun canvas(): CanvasFragment {
        await { (current as? CanvasFragment)?.view != null }
        val canvas = current as CanvasFragment
        await { canvas.canvasViewModel.isDrawingLoaded() }
        return canvas
    }

    /**
     * The point of the tool wheel's parent (the controls layout, where its touches are handled) at this
     * angle of the wheel (degrees as ToolWheelGeometry counts them, turned as the wheel shows) and this far
     * from its centre: the middle of the ring of slots unless told.
     */
    fun wheelPoint(canvas: CanvasFragment, degrees: Number, radius: Float? = null): PointF {
        val wheel = canvas.toolWheelView
        val geometry = wheel.toolWheelGeometry()
        val r = radius ?: ((geometry.innerRadius + geometry.toolWheelRadius) / 2)
        val a = Math.toRadians(degrees.toDouble() + wheel.angle)
        return PointF(wheel.centerPosition().x + r * cos(a).toFloat(), wheel.centerPosition().y + r * sin(a).toFloat())
    }

    /** A tap on the tool wheel at [wheelPoint]. */
    fun tapWheel(canvas: CanvasFragment, degrees: Number, radius: Float? = null) {
        val at = wheelPoint(canvas, degrees, radius)
        (canvas.toolWheelView.parent as View).tap(at.x, at.y)
    }

    /** The active tool tapped again on the tool wheel opens the brushes gallery; the tool's brush tapped there replaces it, then the gallery is closed. */
    fun choose(canvas: CanvasFragment, tool: ToolType) {
        tapWheel(canvas, canvas.toolWheelView.toolWheelGeometry().toolAngle(0))
        val gallery = awaitSlidIn { canvas.brushesOverlay }
        idle(3_000) // the gallery lists the basic pack of the brushpacks/ assets
        // The basic pack's row scrolled to its end, where the text and selection tools stand
        (gallery.find { it is BrushesListView } as BrushesListView).apply { scrollToPosition(adapter!!.itemCount - 1) }
        idle()
        gallery.find { it.tag == BrushId(ToolIdentifier(tool, null).toolId()!!) }!!.tapCentre()
        await { Shadow.extract<ShadowNativeCanvas>(canvas.canvas).model.activeTool == tool }
        gallery.findViewById<View>(R.id.closeBtn)!!.tapCentre()
        await { !gallery.isShown }
    }

    /**
     * The canvas header's settings button, then the tab of [page]: the settings overlay as shown. On the phone-sized
     * screen the button is folded away: the header's ellipsis opens the column that shows it (and swaps its id).
     */
    fun openSettings(canvas: CanvasFragment, page: SettingsMenuPage): SettingsOverlayView {
        val button = canvas.headerBar.findViewById<View>(R.id.settingsButton)!!
        canvas.headerBar.findViewById<View>(R.id.ellipsisButton)!!.tapCentre()
        idle()
        button.tapCentre()
        val settings = awaitSlidIn { canvas.settingsOverlay }
        val tabs = settings.findViewById<TabLayout>(R.id.tabBar)!!
        val tab = (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { it.tag == page }
        tab.view.tapCentre()
        await { tab.isSelected }
        return settings
    }

    /** The header's import button opens the import menu (once the menu shown before has slid out); its entry [id] tapped once the menu has slid in, as a user taps it. */
    fun importMenu(canvas: CanvasFragment, id: Int) {
        await { canvas.requireView().findViewById<View>(id)?.isShown != true }
        canvas.headerBar.findViewById<View>(R.id.importButton)!!.tapCentre()
        awaitSlidIn { canvas.requireView().findViewById<View>(id) }.tapCentre()
    }

    /** The header's precision button, then the options of the precision menu's row [rowId]: the settings overlay as shown. */
    fun openPrecisionOptions(canvas: CanvasFragment, rowId: Int): SettingsOverlayView {
        canvas.requireView().rootView.findViewById<View>(R.id.precisionButton)!!.tapCentre()
        awaitSlidIn { canvas.precisionView.titleView }.tapCentre() // the menu opens folded to its title
        awaitSlidIn { canvas.precisionView.findViewById<View>(rowId)!!.findViewById<View>(R.id.optionStatus) }.tapCentre()
        val settings = canvas.settingsOverlay
        await { settings.isShown }
        return settings
    }

    /** A finger drawn over the canvas's surface through these points. */
    fun stroke(canvas: CanvasFragment, vararg points: Pair<Float, Float>) {
        val surface = canvas.requireView().findViewById<View>(R.id.canvasSurfaceView)!!
        val pointer = MotionEvent.PointerProperties().apply { toolType = MotionEvent.TOOL_TYPE_FINGER }
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            val coords = MotionEvent.PointerCoords().apply { this.x = x; this.y = y; pressure = 1f }
            surface.dispatchTouchEvent(MotionEvent.obtain(0L, SystemClock.uptimeMillis(), action, 1, arrayOf(pointer), arrayOf(coords), 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        idle()
    }
}
