/*
 * Wires the canvas objects for a fragment in Dagger Hilt. It turns the default display into an
 * AppDisplayWindow, asks the Engine for a fragment-scoped Canvas, and hands that canvas's
 * controller and elements to the providers below. The view models and persistence helpers are
 * built from these together with app-wide services and flows. Flows are reshaped with map or
 * mapNotNull, and method references are passed in as callbacks. Only the Canvas is scoped, so each
 * injection point gets a new instance of everything else, but within one fragment all of them are
 * built over the same Canvas.
 */
package com.dalvavel.concepts.di

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

import com.google.gson.Gson
import com.dalvavel.concepts.accounts.UserAccountStatus
import com.dalvavel.concepts.controls.LayoutDataPersistence
import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AppDisplayWindow
import com.dalvavel.concepts.core.Canvas
import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.Engine
import com.dalvavel.concepts.core.ui.CanvasElements
import com.dalvavel.concepts.dialog.OverlaysViewModel
import com.dalvavel.concepts.features.xr.XRFeature
import com.dalvavel.concepts.importsupport.ImportExport
import com.dalvavel.concepts.objects.AgeChecker
import com.dalvavel.concepts.objects.ObjectsViewModel
import com.dalvavel.concepts.objects.StoreAccountConfig
import com.dalvavel.concepts.objects.data.ObjectsRepository
import com.dalvavel.concepts.objects.data.ObjectsUIStatePersistence
import com.dalvavel.concepts.overlays.ExportViewModel
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.StoreContentConfiguration
import com.dalvavel.concepts.store.Upgrades
import com.dalvavel.concepts.toolwheel.ToolControlsState
import com.dalvavel.concepts.utility.Connectivity
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.viewmodel.AppViewModel
import com.dalvavel.concepts.viewmodel.CanvasViewModel
import com.dalvavel.concepts.viewmodel.ControlsViewModel
import com.dalvavel.concepts.viewmodel.FragmentsViewModel

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.FragmentScoped

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * Only the Canvas provider carries a scope annotation; Dagger calls every other provider again
 * for every injection point and each one gets a new instance.
 */
@Module
object CanvasModule {

    @Provides
    fun provideDisplayWindow(@ApplicationContext context: Context): AppDisplayWindow {
        val displayManager: DisplayManager = context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
        // The !! throws a NullPointerException if DisplayManager returns no display for the
        // default id; there is no fallback display.
        val display: Display = displayManager.getDisplay(Display.DEFAULT_DISPLAY)!!
        return AppDisplayWindow(display)
    }

    /**
     * The engine creates one Canvas per fragment, shared by its injection points. The controller
     * and elements below each receive the Canvas they were built from.
     */
    @Provides
    @FragmentScoped
    fun provideCanvas(engine: Engine, displayWindow: AppDisplayWindow): Canvas {
        return engine.createCanvas(displayWindow)
    }

    /**
     * The Canvas is fragment-scoped, so the controller and elements injected within one fragment
     * come from one Canvas. ControlsViewModel and LayoutDataPersistence therefore work on the same
     * canvas.
     */
    @Provides
    fun provideCanvasController(canvas: Canvas): CanvasController = canvas.controller

    @Provides
    fun provideCanvasElements(canvas: Canvas): CanvasElements = canvas.elements

    /**
     * Account status is mapped down to its isSignedIn flag. Connectivity goes through mapNotNull,
     * which drops emissions whose available value is null, so networkAvailable emits only known
     * states. upgrades.freeTrialType() is called once, here, while the StoreAccountConfig is
     * built. The nullable ageChecker is passed through as it is, and filterReadOnlyUser is fixed
     * to false.
     */
    @Provides
    fun provideObjectsViewModel(
        context: Context,
        objectsRepository: ObjectsRepository,
        colorStates: ColorStates,
        upgrades: Upgrades,
        overlaysViewModel: OverlaysViewModel,
        objectsUIStatePersistence: ObjectsUIStatePersistence,
        accountStateFlow: Flow<UserAccountStatus>,
        analytics: Analytics,
        connectionAvailability: Flow<Connectivity.ConnectionAvailability>,
        userPreferences: UserPreferences,
        ageChecker: AgeChecker?,
        storeContentConfiguration: StoreContentConfiguration
    ) = ObjectsViewModel(
        repository = objectsRepository,
        colorStates = colorStates,
        storeAccountConfig = StoreAccountConfig(
            marketPlaceName = storeContentConfiguration.storeName,
            freeTrialType = upgrades.freeTrialType(),
        ),
        uiState = objectsUIStatePersistence,
        windowSmallWidth = overlaysViewModel.smallScreenFlow,
        freeTrialState = upgrades.featuresFlow,
        signedInState = accountStateFlow.map { it.isSignedIn },
        networkAvailable = connectionAvailability.mapNotNull { it.available },
        userPreferences = userPreferences,
        analytics = analytics,
        ageChecker = ageChecker,
        getString = { context.getString(it) },
        filterReadOnlyUser = false,
        upgradesChanged = upgrades::marketPackIdsChanged,
    )

    /**
     * Receives bound method references rather than the two view models, so ExportViewModel can
     * open the store and set the exporting flag only through these two functions.
     */
    @Provides
    fun provideExportViewModel(
        fragmentsViewModel: FragmentsViewModel,
        appViewModel: AppViewModel,
        userPreferences: UserPreferences,
        drawingName: StateFlow<String?>,
        importExport: ImportExport,
        context: Context,
    ) = ExportViewModel(
        showStore = fragmentsViewModel::showStore,
        setExportingExport = appViewModel::setExportingExport,
        preferences = userPreferences,
        drawingName = drawingName,
        importExport = importExport,
        getString = context::getString
    )

    @Provides
    fun provideLayoutDataPersistence(
        defaultGson: Gson,
        snakeCaseGson: SnakeCaseGson,
        canvasController: CanvasController
    ): LayoutDataPersistence {
        // The getter and setter references are bound to this one workspaceController, so layout
        // data is read from and written to that canvas's workspace. Both Gson instances are
        // passed: the default one and the one held by SnakeCaseGson.
        val workspaceController = canvasController.workspaceController
        return LayoutDataPersistence(
            defaultGson, snakeCaseGson.gson,
            workspaceController::getLayoutData, workspaceController::setLayoutData,
        )
    }

    /**
     * This provider is unscoped, so each injection point gets its own ToolControlsState, and its
     * state is not shared between them.
     */
    @Provides
    fun provideToolControlsState(): ToolControlsState {
        return ToolControlsState()
    }

    /**
     * getControlsPositionsFlow() is called once per construction, and the resulting flow drives
     * panel visibility. The XR feature's spatialActive value is passed as xrInterfaceActive.
     */
    @Provides
    fun provideControlsViewModel(
        canvasController: CanvasController,
        toolControlsState: ToolControlsState,
        canvasViewModel: CanvasViewModel,
        xrFeature: XRFeature,
    ) = ControlsViewModel(
        canvasController = canvasController,
        toolControlsState = toolControlsState,
        panelVisibility = canvasViewModel.getControlsPositionsFlow(),
        xrInterfaceActive = xrFeature.spatialActive
    )

    /**
     * Each injection gets a new SnakeCaseGson; LayoutDataPersistence uses its gson property.
     */
    @Provides
    fun provideSnakeCaseGson() = SnakeCaseGson()

    /**
     * Each injection builds a new ObjectsUIStatePersistence over the injected UserPreferences.
     */
    @Provides
    fun provideObjectsUIStatePersistence(userPreferences: UserPreferences): ObjectsUIStatePersistence {
        return ObjectsUIStatePersistence(userPreferences)
    }
}
