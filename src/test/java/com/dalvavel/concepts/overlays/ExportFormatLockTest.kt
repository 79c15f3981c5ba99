package com.dalvavel.concepts.overlays

import android.os.Looper
import android.view.WindowManager
import com.bugsnag.android.Bugsnag
import com.bugsnag.android.Configuration
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.core.NativeEngine
import com.dalvavel.concepts.core.export.Format
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.importsupport.ImportFileCopy
import com.dalvavel.concepts.prefs.SharedPrefs
import com.dalvavel.concepts.store.model.TransactionSource
import com.dalvavel.concepts.support.ConceptsLinks
import com.dalvavel.concepts.utility.loadNativeLibrary
import com.dalvavel.concepts.viewmodel.FragmentsViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExportFormatLockTest {

    private lateinit var fragmentsViewModel: FragmentsViewModel
    private lateinit var exportViewModel: ExportViewModel
    private lateinit var importExport: ImportExport

    // Built as CanvasModule.provideExportViewModel builds it, on the engine's export element
    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        Bugsnag.start(app, Configuration("00000000000000000000000000000000").apply {
            autoTrackSessions = false
            enabledReleaseStages = emptySet()
        })
        loadNativeLibrary(app, "Core", "2026.04.5")
        val engine = NativeEngine()
        val display = app.getSystemService(WindowManager::class.java)!!.defaultDisplay
        val canvas = engine.createCanvas(AppDisplayWindow(display))
        fragmentsViewModel = FragmentsViewModel(engine.analytics, ConceptsLinks("https://studio.example"))
        importExport = ImportExport(app.cacheDir.absolutePath, ImportFileCopy(app.cacheDir.absolutePath), engine.analytics)
        exportViewModel = ExportViewModel(
            showStore = fragmentsViewModel::showStore,
            setExportingExport = { _, _ -> },
            preferences = SharedPrefs(app),
            drawingName = MutableStateFlow("Sketch"),
            importExport = importExport,
            getString = app::getString
        )
        exportViewModel.initialise(canvas.elements.exportElement())
        exportViewModel.uiEvent(ExportViewModel.UIEvent.PanelShown)
    }

    @Test
    fun lockedFormatOpensTheStoreAndWritesNothing() {
        exportViewModel.uiEvent(ExportViewModel.UIEvent.ChooseFormat(Format.PSD))
        assertTrue(exportViewModel.state().formats.choices[Format.PSD]!!.purchaseLocked)

        exportViewModel.uiEvent(ExportViewModel.UIEvent.ExportButtonTapped)

        val event = runBlocking { fragmentsViewModel.events.first() }
        assertEquals(FragmentsViewModel.Event.ShowStore(TransactionSource.MainStore), event)
        assertTrue(importExport.exportFolder.listFiles().isNullOrEmpty())
    }

    @Test
    fun freeFormatIsExportedToTheExportFolder() {
        exportViewModel.uiEvent(ExportViewModel.UIEvent.ChooseFormat(Format.PNG))
        exportViewModel.uiEvent(ExportViewModel.UIEvent.ExportButtonTapped)
        shadowOf(Looper.getMainLooper()).idle()

        val ready = exportViewModel.uiState.value as ExportViewModel.UIState.ExportReady
        assertEquals(Format.PNG, ready.activeFormat)
        assertTrue(File(ready.exportFilePath).length() > 0)
    }
}
