package com.dalvavel.concepts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.net.ConnectivityManager
import android.os.Looper
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.findNavController
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.bugsnag.android.Bugsnag
import com.dalvavel.concepts.backup.BackupWorker
import com.dalvavel.concepts.common.utility.ImmersiveBehavior
import com.dalvavel.concepts.analytics.BugsnagTimberPlant
import com.dalvavel.concepts.analytics.HelpshiftTimberPlant
import com.dalvavel.concepts.core.AppStatus
import java.io.ByteArrayOutputStream
import java.time.Duration
import timber.log.Timber
import com.dalvavel.concepts.viewmodel.AppViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowStatFs

/**
 * The main shell as a user meets it after accepting the terms: the launcher hands its intent on to
 * MainActivity, StartFragment routes to the first screen, and the shell follows the window's signals.
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val app = RuntimeEnvironment.getApplication() as App

    @Test
    fun aReturningUserIsRoutedToTheGallery() {
        app.userPrefs.clearOneOffEvent("KeyRunStartupOnboarding")
        val main = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN)).get()
        assertEquals(R.id.galleryFragment, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun theTouchBlockerCoversTheAppWhileImporting() {
        val main = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN)).get()
        main.appViewModel.setImporting(true)
        ShellLaunch.idle()
        assertEquals(View.VISIBLE, main.binding.touchBlocker.visibility)
        main.appViewModel.setImporting(false)
        ShellLaunch.idle()
        assertNotEquals(View.VISIBLE, main.binding.touchBlocker.visibility)
    }

    @Test
    fun windowInsetsReachTheAppViewModel() {
        val main = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN)).get()
        val insets = WindowInsetsCompat.Builder()
            .setInsets(ImmersiveBehavior.types, Insets.of(30, 0, 40, 0)).build()
        ViewCompat.dispatchApplyWindowInsets(main.window.decorView, insets)
        ShellLaunch.idle()
        assertEquals(AppViewModel.WindowInsetsState(30, 40, false), runBlocking { main.appViewModel.windowInsetsState.first() })
    }

    @Test
    fun multiWindowModeReachesTheAppViewModel() {
        val main = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN)).get()
        main.onMultiWindowModeChanged(true, main.resources.configuration)
        ShellLaunch.idle()
        assertTrue(main.appViewModel.isInMultiWindowModeFlow.value)
    }

    @Test
    fun powerSaveModeIsRecorded() {
        ShellLaunch.main(app, Intent(Intent.ACTION_MAIN))
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        ShellLaunch.idle()
        assertEquals("true", Bugsnag.getMetadata("State", "power_save_mode"))
    }

    @Test
    fun theEngineFollowsTheActivityToTheBackground() {
        val controller = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN))
        val platform = controller.get().platform
        assertEquals(AppStatus.Focused, platform.application.status)
        controller.pause().stop()
        assertEquals(AppStatus.Background, platform.application.status)
    }

    @Test
    fun keysGoToTheScreens() {
        val main = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN)).get()
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        assertEquals(true to KeyEvent.KEYCODE_A, runBlocking { main.fragmentsViewModel.keyboardEvents.first() })
    }

    @Test
    fun textIsSavedToTheFileTheUserChooses() {
        val main = ShellLaunch.main(app, Intent(Intent.ACTION_MAIN)).get()
        main.appViewModel.saveTextToFile("Some notes", "notes.txt")
        ShellLaunch.idle()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val chosen = Uri.parse("content://documents/notes.txt")
        val written = ByteArrayOutputStream()
        shadowOf(main.contentResolver).registerOutputStream(chosen, written)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(chosen))
        for (i in 0 until 50) {
            ShellLaunch.idle()
            if (main.pendingTextToSave == null) break
            Thread.sleep(20)
        }
        assertEquals("Some notes", written.toString(Charsets.UTF_8.name()))
    }

    @Test
    fun logsGoToBugsnagAndSupport() {
        ShellLaunch.main(app, Intent(Intent.ACTION_MAIN))
        assertEquals(1, Timber.forest().count { it is BugsnagTimberPlant })
        assertEquals(1, Timber.forest().count { it is HelpshiftTimberPlant })
    }

    @Test
    fun workManagerMakesTheBackupWorkerThroughHilt() {
        // Android names the process after the package when the manifest names none; Robolectric
        // leaves it null, and WorkManager would take this for a secondary process and run nothing.
        app.applicationInfo.processName = app.packageName
        val request = OneTimeWorkRequest.Builder(BackupWorker::class.java).build()
        val workManager = WorkManager.getInstance(app)
        workManager.enqueue(request)
        var state: WorkInfo.State? = null
        for (i in 0 until 100) {
            ShellLaunch.idle()
            state = workManager.getWorkInfoById(request.id).get()?.state
            if (state?.isFinished == true) break
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }
}

/** Starts the program as the launcher does for a user who accepted the terms before. */
object ShellLaunch {
    fun main(app: App, launch: Intent): ActivityController<MainActivity> {
        app.userPrefs.clearOneOffEvent("KeyShowPrivacyPolicy")
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java, launch).setup().get()
        idle()
        val next = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        idle()
        return main
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper one task at a time until the condition holds. */
    fun await(condition: () -> Boolean) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "condition not met in time" }
            if (looper.nextScheduledTaskTime == Duration.ZERO) Thread.sleep(10) else looper.runOneTask()
        }
    }

    /** The device finds a network (Connectivity hears of it through its default network callback). */
    fun online(app: App) {
        val manager = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(manager).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        idle()
    }

    /** The first view under root that matches, depth first. */
    fun find(root: View, match: (View) -> Boolean): View? = when {
        match(root) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), match) }
        else -> null
    }

    /** A returning user's start, up to the gallery on screen (the device has room). */
    fun gallery(app: App, launch: Intent = Intent(Intent.ACTION_MAIN)): Pair<MainActivity, GalleryFragment> {
        app.userPrefs.clearOneOffEvent("KeyRunStartupOnboarding")
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        val main = main(app, launch).get()
        val host = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        await { (host.childFragmentManager.primaryNavigationFragment as? GalleryFragment)?.view?.isShown == true }
        return main to host.childFragmentManager.primaryNavigationFragment as GalleryFragment
    }
}
