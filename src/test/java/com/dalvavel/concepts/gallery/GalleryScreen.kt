package com.dalvavel.concepts.gallery

import android.content.Intent
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.findNavController
import com.dalvavel.concepts.App
import com.dalvavel.concepts.GalleryFragment
import com.dalvavel.concepts.LaunchActivity
import com.dalvavel.concepts.MainActivity
import com.dalvavel.concepts.R
import com.dalvavel.concepts.storage.model.GalleryId
import com.dalvavel.concepts.viewmodel.GalleryViewModel
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowStatFs

/**
 * The program as a user starts it, shared by the tests: App with its own graph, MainActivity (built
 * straight, or through the launcher with an intent), onboarding closed, then GalleryFragment showing
 * the folder App's first start made. App is read when first used, so a test may start it itself.
 */
class GalleryScreen {
    val app by lazy { RuntimeEnvironment.getApplication() as App }
    /** The folder App's first start made, which the gallery opens. */
    val folder: File by lazy { File(app.filesDir, "projects").listFiles()!!.single { it.isDirectory } }
    val trashDir get() = File(app.filesDir, "trash")
    lateinit var activity: ActivityController<MainActivity>
    val main: MainActivity get() = activity.get()
    val nav get() = main.findNavController(R.id.nav_host_fragment)
    private val host get() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
    val fragment get() = host.childFragmentManager.primaryNavigationFragment as GalleryFragment
    val vm: GalleryViewModel get() = fragment.galleryViewModel
    val list: View get() = fragment.requireView().findViewById<View>(R.id.galleryPager)!!

    init {
        // The device has room: Robolectric's StatFs reports no free space unless told
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().filesDir, 100_000, 100_000, 100_000)
        // Robolectric's FileObserver holds an inotify instance until it is finalized; the galleries of
        // earlier tests are let go here, so a test run does not reach the system's limit.
        System.gc()
        System.runFinalization()
    }

    /** Opens MainActivity (or takes the one [controller] started), taps through onboarding and waits for the gallery's list. */
    fun start(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()): GalleryScreen = apply {
        activity = controller
        await { nav.currentDestination?.id == R.id.onboardingFragment }
        // The user taps onboarding's nav button (skip, then close) until it leaves for the gallery.
        repeat(3) {
            if (nav.currentDestination?.id == R.id.onboardingFragment) {
                main.findViewById<View>(R.id.navButton)!!.tapCentre()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            }
        }
        awaitGallery()
    }

    /** Starts the program as the launcher does with [intent], for a user who accepted the terms before. */
    fun launch(intent: Intent = Intent(Intent.ACTION_MAIN)): MainActivity {
        app.userPrefs.clearOneOffEvent("KeyShowPrivacyPolicy")
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, intent).setup().get()
        idle()
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        idle()
        return main
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The device finds a network (Connectivity hears of it through its default network callback). */
    fun online() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
            .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()
    }

    fun awaitGallery() {
        await { (host.childFragmentManager.primaryNavigationFragment as? GalleryFragment)?.view != null }
        await { list.isShown }
        // The folder is loaded once the view model has selected it
        folderId()
    }

    /** Runs the main looper one task at a time until the condition holds, so the test stops right there. */
    fun await(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time; the list shows ${runCatching { shown() }.getOrNull()}" }
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(10) else looper.runOneTask()
        }
    }

    /**
     * Scrolls [screen] until its Compose control that matches lies whole on screen, as a finger scrolls to a control
     * before tapping it: the Compose column that holds it, then the views that hold the Compose content. Compose places
     * its nodes anew only when its next frame is drawn, and the host draws none: so its view is laid out, as a frame does.
     */
    fun scrollOnScreen(screen: View, match: (SemanticsConfiguration) -> Boolean) {
        await { screen.isShown && screen.find { it is RootForTest } != null }
        val compose = screen.find { it is RootForTest }!!
        fun laidOut() { compose.requestLayout(); await { !compose.isLayoutRequested } }
        fun scroll(column: SemanticsNode, y: Float) { column.config[SemanticsActions.ScrollBy].action!!(0f, y); idle(); laidOut() }
        // A lazy column makes its rows only as they come on screen: the finger scrolls it down until the control is made.
        for (step in 1..20) {
            if (screen.node(match) != null) break
            scroll(screen.node { SemanticsProperties.VerticalScrollAxisRange in it } ?: break, 150f)
        }
        await { screen.node(match) != null }
        val node = screen.node(match)!!
        generateSequence(node.parent) { it.parent }.firstOrNull { SemanticsProperties.VerticalScrollAxisRange in it.config }?.let { column ->
            val above = node.positionInWindow.y - column.boundsInWindow.top
            val below = node.positionInWindow.y + node.size.height - column.boundsInWindow.bottom
            scroll(column, if (above < 0) above else maxOf(below, 0f))
        }
        screen.node(match)!!.boundsInRoot.run { compose.requestRectangleOnScreen(Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()), true) }
        laidOut()
    }

    /** A finger's tap at the centre of [screen]'s Compose control that matches, once it is on screen and enabled. */
    fun tapOnceEnabled(screen: View, match: (SemanticsConfiguration) -> Boolean) {
        await { screen.node(match)?.let { !it.boundsInWindow.isEmpty && SemanticsProperties.Disabled !in it.config } == true }
        screen.tapCentre(screen.node(match)!!)
        idle()
    }

    fun <T> call(block: suspend () -> T): T {
        var result: Result<T>? = null
        CoroutineScope(Dispatchers.Main).launch { result = runCatching { block() } }
        await { result != null }
        return result!!.getOrThrow()
    }

    /** The texts a user sees in the gallery's list. */
    fun shown(): List<String> = list.texts()

    /** The shown dialog of type [T], in the activity or any fragment below it. */
    inline fun <reified T : DialogFragment> dialog(): T? = allFragments().filterIsInstance<T>().lastOrNull { it.isAdded }

    inline fun <reified T : DialogFragment> awaitDialog(): T {
        await { dialog<T>()?.dialog?.isShowing == true }
        return dialog<T>()!!
    }

    fun allFragments(): List<Fragment> {
        fun below(fragment: Fragment): List<Fragment> =
            listOf(fragment) + fragment.childFragmentManager.fragments.flatMap { below(it) }
        return main.supportFragmentManager.fragments.flatMap { below(it) }
    }

    /** What the main pane shows. */
    fun pane(): GalleryViewModel.MainPaneState = call { vm.mainPaneProjects.first().first }

    /** The id of the drawing or folder the main pane lists under [name], once it is listed. */
    fun idOf(name: String): GalleryId {
        var id: GalleryId? = null
        await { id = pane().content.flatList.firstOrNull { it.name == name }?.id; id != null }
        return id!!
    }

    /** The open folder's id. */
    fun folderId(): GalleryId = call { vm.selectedFolder.first().folder.id }

    fun drawingFiles(dir: File = folder) =
        dir.listFiles().orEmpty().filter { it.name.endsWith(".concepts") }.map { it.name }.sorted()

    /** A drawing file as the engine saves it: a zip with its metadata and thumbnail. */
    fun writeDrawing(name: String, dir: File = folder): File = File(dir.apply { mkdirs() }, "$name.concepts").also { file ->
        ZipOutputStream(file.outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("metadata.json"))
            zip.write("""{"identifier":"$name","backgroundColor":"#FFFFFF","creationTime":"2024-01-02T03:04:05Z","modificationTime":"2024-01-02T03:04:05Z"}""".toByteArray())
            zip.putNextEntry(ZipEntry("thumb.jpg"))
            zip.write(ByteArray(4))
        }
    }
}

/**
 * Compose runs its effects (collectAsState, the lists' visible rows) on AndroidUiDispatcher.Main, one for the whole
 * test JVM. When an earlier test ended with work queued there, Robolectric dropped the main looper's messages and the
 * Choreographer's callbacks, but the dispatcher still counts its callback as posted and never posts it again: nothing
 * it queues runs, and a screen that reads its state through Compose stays empty. Its two flags are cleared and a task
 * dispatched, so it runs again.
 */
fun restartComposeDispatcher() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    for (flag in listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch")) {
        AndroidUiDispatcher::class.java.getDeclaredField(flag).apply { isAccessible = true }.setBoolean(dispatcher, false)
    }
    dispatcher.dispatch(EmptyCoroutineContext, Runnable {})
}

/** The bytes of a PNG file as far as the app reads them (its signature), for the tests' imported images. */
val png = byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0x0D, 0x0A, 0x1A, 0x0A, 0, 0, 0, 0)

/** A tap as a finger makes it, at (x, y) in this view. */
fun View.tap(x: Float, y: Float) {
    val down = SystemClock.uptimeMillis()
    dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
    dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
}

/** A finger's tap at the centre of this view, handed to its window as the screen hands it on (a view lying over it takes it). */
fun View.tapCentre() {
    val at = IntArray(2).also(::getLocationInWindow)
    rootView.tap(at[0] + width / 2f, at[1] + height / 2f)
}

/** The first node of the Compose content in this view whose semantics match (merged, as a user sees them). */
fun View.node(match: (SemanticsConfiguration) -> Boolean): SemanticsNode? = (find { it is RootForTest } as RootForTest?)
    ?.semanticsOwner?.getAllSemanticsNodes(mergingEnabled = true)?.firstOrNull { match(it.config) }

/** Matches a Compose node that shows [shown] as one of its texts. */
fun text(shown: String) = { it: SemanticsConfiguration -> shown in it.getOrElse(SemanticsProperties.Text) { emptyList() }.map { t -> t.text } }

/** A finger's tap at the centre of [node] of this view's Compose content, handed to its window. */
fun View.tapCentre(node: SemanticsNode) = node.boundsInWindow.center.let { rootView.tap(it.x, it.y) }

/** Scrolls the lists that hold this view until all of it is on screen, as a finger scrolls to a control before tapping it. */
fun View.scrollOnScreen() {
    requestRectangleOnScreen(Rect(0, 0, width, height), true)
}

/** The first view here or below that matches, depth first. */
fun View.find(match: (View) -> Boolean): View? = when {
    match(this) -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).find(match) }
    else -> null
}

/** The texts a user sees in this view. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text.toString())
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
