/*
 * Checks that the engine the AppGraph provides has been initialised, reading through the native
 * engine's Robolectric shadow what it was given. The platform must be the graph's own, the
 * attachments cache the context's cache directory and the database path its files directory.
 */
package com.dalvavel.concepts.di

import com.dalvavel.concepts.AppGraph
import com.dalvavel.concepts.shadows.ShadowNativeEngine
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
    fun providedEngineIsInitialisedWithTheAppsFolders() {
        val graph = AppGraph()
        val engine = graph.engine

        val native = Shadow.extract<ShadowNativeEngine>(engine)
        assertTrue(native.initialized)
        assertSame(graph.platform, native.platform)
        assertEquals(graph.context.cacheDir.absolutePath, native.attachmentsCachePath)
        assertEquals(graph.context.filesDir.absolutePath, native.databasePath)
    }
}
