package com.dalvavel.concepts.di

import android.view.WindowManager
import com.dalvavel.concepts.AppGraph
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.core.ErrorOr
import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.shadows.ShadowNativeEngine
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow

@RunWith(RobolectricTestRunner::class)
class EngineModuleTest {

    @Test
    fun providedEngineIsInitialisedWithTheAppsFoldersAndItsCanvasLoadsADrawing() {
        val graph = AppGraph()
        val engine = graph.engine

        val native = Shadow.extract<ShadowNativeEngine>(engine)
        assertTrue(native.initialized)
        assertSame(graph.platform, native.platform)
        assertEquals(graph.context.cacheDir.absolutePath, native.attachmentsCachePath)
        assertEquals(graph.context.filesDir.absolutePath, native.databasePath)

        val display = graph.context.getSystemService(WindowManager::class.java)!!.defaultDisplay
        val document = engine.createCanvas(AppDisplayWindow(display)).controller.documentController
        val drawing = FileId(UUID.randomUUID())
        val loaded = runBlocking { document.load(drawing) }
        assertTrue(loaded is ErrorOr.Success)
        assertEquals(drawing, document.state().id)
    }
}
