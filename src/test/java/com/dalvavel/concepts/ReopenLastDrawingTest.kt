package com.dalvavel.concepts

import android.app.Application
import android.content.Context
import com.dalvavel.concepts.di.GalleryModule
import com.dalvavel.concepts.gallery.GalleryScreen
import com.dalvavel.concepts.di.StorageModule
import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.db.DbGalleryIdMapping
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * A process start after a session that ended with a drawing open. LastDrawing reads the record once,
 * when App's start makes it, so App is started here after the files that session left: the drawing,
 * its gallery id and the last-drawing record. The test runs with a plain Application (it holds the
 * app's files until App starts over them).
 */
/** The drawing's gallery id (the engine opens drawings by ids that are UUIDs). */
const val SKETCH_ID = "5c0e7a3e-1d2b-4f6a-9b8c-7d6e5f4a3b2c"

fun startAfterSessionWithDrawingOpen(): App {
    val files = RuntimeEnvironment.getApplication()
    val drawing = File(files.filesDir, "projects/Drawings/Sketch.concepts").apply { parentFile!!.mkdirs() }
    ZipOutputStream(drawing.outputStream()).use { zip ->
        zip.putNextEntry(ZipEntry("metadata.json"))
        zip.write("""{"identifier":"Sketch","backgroundColor":"#FFFFFF"}""".toByteArray())
        zip.putNextEntry(ZipEntry("thumb.jpg"))
    }
    GalleryModule.provideGalleryIdDb(files).apply {
        runBlocking { idMappingDao().set(DbGalleryIdMapping(SKETCH_ID, ProjectSource.LocalPrivate, drawing.path, true)) }
        close()
    }
    StorageModule.provideSharedPrefs(files).apply {
        clearOneOffEvent("KeyRunStartupOnboarding")
        saveInt("openProjectSource", ProjectSource.LocalPrivate.ordinal)
        saveString("openPersistentDrawingId", SKETCH_ID)
    }
    ShadowStatFs.registerStats(files.filesDir, 100_000, 100_000, 100_000)

    val app = App()
    ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, files.baseContext))
    RuntimeEnvironment.application = app
    app.onCreate()
    return app
}

@Config(application = Application::class)
@RunWith(RobolectricTestRunner::class)
class ReopenLastDrawingTest {

    @Test
    fun theDrawingLeftOpenIsReopenedAtStart() {
        startAfterSessionWithDrawingOpen()
        val s = GalleryScreen().apply { launch() }
        s.await { s.nav.currentDestination?.id == R.id.canvasFragment }

        val args = s.nav.currentBackStackEntry!!.arguments!!
        assertEquals(SKETCH_ID, args.getString("drawingId"))
        assertTrue(args.getBoolean("autoOpened"))
    }
}
