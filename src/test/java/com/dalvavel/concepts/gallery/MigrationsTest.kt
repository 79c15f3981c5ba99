package com.dalvavel.concepts.gallery

import android.app.Application
import android.content.Context
import com.dalvavel.concepts.App
import com.dalvavel.concepts.di.StorageModule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The migrations App's start runs. An earlier version kept each project in a folder
 * named by its id, with meta.json, drawings.json and order.json beside drawings named by their ids; App
 * is started here over such an install (the test runs with a plain Application until then).
 */
// A tablet: on a narrow screen the gallery shows thumbnails without names
@Config(application = Application::class, qualifiers = "w1280dp-h800dp")
@RunWith(RobolectricTestRunner::class)
class MigrationsTest {

    @Test
    fun anEarlierInstallsProjectsBecomeFoldersOfNamedDrawingsAtStart() {
        val files = RuntimeEnvironment.getApplication()
        val projects = File(files.filesDir, "projects")
        val s = GalleryScreen()
        val project = File(projects, "5c0e7a3e-1d")
        s.writeDrawing("a1b2c3d4-5e", project)
        File(project, "meta.json").writeText("""{"name":"Trips","description":"summer"}""")
        File(project, "drawings.json").writeText("""{"a1b2c3d4-5e":"Tower"}""")
        File(project, "order.json").writeText("[]")
        File(projects, "order.json").writeText("[]")
        StorageModule.provideSharedPrefs(files).apply {
            installedVersion(260000000)
            clearOneOffEvent("KeyRunStartupOnboarding")
        }

        val app = App()
        ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, files.baseContext))
        RuntimeEnvironment.application = app
        app.onCreate()
        assertEquals(listOf("Trips"), projects.list()!!.toList())
        assertEquals(listOf("Notes.txt", "Tower.concepts"), File(projects, "Trips").list()!!.sorted())
        assertEquals("summer", File(projects, "Trips/Notes.txt").readText())

        s.launch()
        s.awaitGallery()
        s.await { "Trips" in s.shown() }
    }

    // Two drawings of one name in a project are both kept: the second gets a number rather than replacing the first
    @Test
    fun drawingsOfOneNameInAProjectAreAllKept() {
        val files = RuntimeEnvironment.getApplication()
        val projects = File(files.filesDir, "projects")
        val project = File(projects, "5c0e7a3e-1d")
        GalleryScreen().run { writeDrawing("a1b2c3d4-5e", project); writeDrawing("b2c3d4e5-6f", project) }
        File(project, "meta.json").writeText("""{"name":"Trips","description":""}""")
        File(project, "drawings.json").writeText("""{"a1b2c3d4-5e":"Tower","b2c3d4e5-6f":"Tower"}""")
        File(project, "order.json").writeText("[]")
        File(projects, "order.json").writeText("[]")
        StorageModule.provideSharedPrefs(files).installedVersion(260000000)

        val app = App()
        ReflectionHelpers.callInstanceMethod<Any>(app, "attach", ClassParameter.from(Context::class.java, files.baseContext))
        RuntimeEnvironment.application = app
        app.onCreate()
        assertEquals(listOf("Notes.txt", "Tower 2.concepts", "Tower.concepts"), File(projects, "Trips").list()!!.sorted())
    }
}
