/*
 * Starts MainActivity through GalleryScreen and checks how the shell passes signals on: routing at
 * start, the importing flag, window insets, multi-window and power-save changes, pause and stop,
 * key presses, saving text through the document picker, the Timber trees it plants and the backup
 * worker that WorkManager runs. Each test launches its own screen and idles after a change, so
 * queued main-looper work has run before the assertion.
 */
package com.dalvavel.concepts

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.PowerManager
import android.view.KeyEvent
import android.view.View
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
import com.dalvavel.concepts.gallery.GalleryScreen
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import timber.log.Timber
import com.dalvavel.concepts.viewmodel.AppViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The main shell as a user meets it after accepting the terms: the launcher hands its intent on to
 * MainActivity, StartFragment routes to the first screen, and the shell follows the window's signals.
 */
@RunWith(RobolectricTestRunner::class)
class ShellTest {
    private val s = GalleryScreen()
    private val app = s.app

    @Test
    fun aReturningUserIsRoutedToTheGallery() {
        // With this one-off event cleared, the launch takes the returning user's path and ends on
        // the gallery.
        app.userPrefs.clearOneOffEvent("KeyRunStartupOnboarding")
        val main = s.launch()
        assertEquals(R.id.galleryFragment, main.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun theTouchBlockerCoversTheAppWhileImporting() {
        val main = s.launch()
        main.appViewModel.setImporting(true)
        s.idle()
        assertEquals(View.VISIBLE, main.binding.touchBlocker.visibility)
        // The blocker is only checked to be not visible afterwards, so either GONE or INVISIBLE
        // passes.
        main.appViewModel.setImporting(false)
        s.idle()
        assertNotEquals(View.VISIBLE, main.binding.touchBlocker.visibility)
    }

    @Test
    fun windowInsetsReachTheAppViewModel() {
        val main = s.launch()
        // Worked example: left 30 and right 40 with top and bottom at 0 arrive in the view model
        // as WindowInsetsState(30, 40, false).
        val insets = WindowInsetsCompat.Builder()
            .setInsets(ImmersiveBehavior.types, Insets.of(30, 0, 40, 0)).build()
        ViewCompat.dispatchApplyWindowInsets(main.window.decorView, insets)
        s.idle()
        assertEquals(AppViewModel.WindowInsetsState(30, 40, false), runBlocking { main.appViewModel.windowInsetsState.first() })
    }

    @Test
    fun multiWindowModeReachesTheAppViewModel() {
        val main = s.launch()
        main.onMultiWindowModeChanged(true, main.resources.configuration)
        s.idle()
        assertTrue(main.appViewModel.isInMultiWindowModeFlow.value)
    }

    @Test
    fun powerSaveModeIsRecorded() {
        s.launch()
        // The power state is changed first, then the broadcast is sent, so the receiver reads the
        // new value when it handles the broadcast.
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsPowerSaveMode(true)
        app.sendBroadcast(Intent(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED))
        s.idle()
        assertEquals("true", Bugsnag.getMetadata("State", "power_save_mode"))
    }

    @Test
    fun theEngineFollowsTheActivityToTheBackground() {
        val platform = s.launch().platform
        assertEquals(AppStatus.Focused, platform.application.status)
        // Only pause and stop are driven, and the engine status moves from Focused to Background.
        s.activity.pause().stop()
        assertEquals(AppStatus.Background, platform.application.status)
    }

    @Test
    fun keysGoToTheScreens() {
        val main = s.launch()
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_A, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)))
        // The view model emits the pair (true, key code); onKeyDown returning true shows the key
        // was taken.
        assertEquals(true to KeyEvent.KEYCODE_A, runBlocking { main.fragmentsViewModel.keyboardEvents.first() })
    }

    /** Saves a text as the app does; the document picker answers with a file that writes to [stream]. */
    private fun saveNotesTo(stream: OutputStream): MainActivity {
        val main = s.launch()
        main.appViewModel.saveTextToFile("Some notes", "notes.txt")
        s.idle()
        // saveTextToFile starts ACTION_CREATE_DOCUMENT and keeps the text pending until the picker
        // answers.
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        val chosen = Uri.parse("content://documents/notes.txt")
        // The output stream is registered before the result is delivered, so the write that
        // follows goes to the stream passed in.
        shadowOf(main.contentResolver).registerOutputStream(chosen, stream)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(chosen))
        return main
    }

    @Test
    fun textIsSavedToTheFileTheUserChooses() {
        val written = ByteArrayOutputStream()
        val main = saveNotesTo(written)
        // pendingTextToSave going back to null marks the end of the write.
        s.await { main.pendingTextToSave == null }
        assertEquals("Some notes", written.toString(Charsets.UTF_8.name()))
    }

    @Test
    fun aTextThatCannotBeWrittenIsReported() {
        val main = saveNotesTo(object : OutputStream() {
            // Every write throws, so the save fails and the error toast below is expected instead.
            override fun write(b: Int) = throw IOException("No space left on device")
        })
        s.await { ShadowToast.getLatestToast() != null }
        assertEquals(main.getString(R.string.error_failed_to_save_file), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun logsGoToBugsnagAndSupport() {
        s.launch()
        // Exactly one tree of each kind, so launching does not plant duplicates.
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
        // Up to 100 rounds of idling and a 50 ms sleep, about five seconds, stopping as soon as
        // the work reaches a finished state; state stays null if no info is ever reported.
        for (i in 0 until 100) {
            s.idle()
            state = workManager.getWorkInfoById(request.id).get()?.state
            if (state?.isFinished == true) break
            Thread.sleep(50)
        }
        // SUCCEEDED is checked rather than any finished state, so a failed or cancelled worker
        // fails the test.
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }
}
