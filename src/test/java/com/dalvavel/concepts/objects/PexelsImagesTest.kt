package com.dalvavel.concepts.objects

import android.view.WindowManager
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.core.NativeEngine
import com.dalvavel.concepts.di.ObjectsModule
import com.dalvavel.concepts.objects.api.PexelsApi
import com.dalvavel.concepts.objects.data.ImagesDataSource.SearchResults
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.standins.PexelsStandInServer
import com.dalvavel.concepts.utility.loadNativeLibrary
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Online images: the repository ObjectsModule builds searches the Pexels stand-in through PexelsApi. */
@RunWith(RobolectricTestRunner::class)
class PexelsImagesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = PexelsStandInServer()

    @Before
    fun startServer() {
        server.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    private fun repository(): ObjectsRepository {
        // Sessions are not tracked and no release stage is enabled, so the reporter sends nothing
        // during the tests.
        Bugsnag.start(app, Configuration("00000000000000000000000000000000").apply {
            autoTrackSessions = false
            enabledReleaseStages = emptySet()
        })
        loadNativeLibrary(app, "Core", "2026.04.5")
        val display = app.getSystemService(WindowManager::class.java)!!.defaultDisplay
        val canvas = NativeEngine().createCanvas(AppDisplayWindow(display))
        // The client reads the base URL setting the stand-in set.
        return ObjectsModule.provideObjectsRepository(app, canvas.elements, PexelsApi.createApi(app.cacheDir.absolutePath))
    }

    @Test
    fun searchFindsPhotosByTheirWordsAndPages() = runBlocking {
        val repository = repository()
        // The cast to Success makes any failed search fail the test with a ClassCastException.
        val red = repository.getImages("red") as SearchResults.Success
        assertEquals(listOf("Ana Field", "Dev Road"), red.photos.map { it.username })
        assertTrue(red.photos.all { it.largeUrl.startsWith(server.baseUrl) })

        val secondPage = repository.getImages("", page = 2) as SearchResults.Success
        assertEquals(server.entries.size, secondPage.totalAvailable)
        assertEquals(emptyList<Int>(), secondPage.photos.map { it.id })
        assertTrue(server.requests.any { it.startsWith("/v1/curated?page=2") })
    }

    @Test
    fun searchWithNoMatchIsEmpty() = runBlocking {
        // A word that no entry carries still gives Success, with a total of 0 rather than an
        // error.
        val none = repository().getImages("zebra") as SearchResults.Success
        assertEquals(0, none.totalAvailable)
        assertTrue(none.photos.isEmpty())
    }
}
