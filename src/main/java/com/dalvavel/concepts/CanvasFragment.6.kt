package com.dalvavel.concepts

import android.content.ComponentCallbacks2
import android.os.Build
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.dalvavel.concepts.core.SurfaceStateListener
import com.dalvavel.concepts.dialog.AppMenuOption
import com.dalvavel.concepts.layout.Overlay
import com.dalvavel.concepts.utility.onCreated
import com.dalvavel.concepts.utility.onStarted
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn

@AndroidEntryPoint
class CanvasFragment : Hilt_CanvasFragment(), SurfaceStateListener,
    LifecycleEventObserver, ComponentCallbacks2 {

    /**
     * Lazy so viewLifecycleOwner is read on first use rather than at construction. shareIn lets
     * both collectors below share one upstream, which WhileSubscribed stops when neither is
     * collecting.
     */
    private val objectsVisibilityChanged: Flow<Boolean> by lazy {
        // True while screenshot state is rendering objects or hidden objects are being resolved.
        // Each input and the result are de-duplicated, so collectors only see changes.
        combine(
            screenshotDataState.map { it.isRenderingObjects }.distinctUntilChanged(),
            stage.isResolvingHiddenObjects
        ) { a, b -> a || b }
            .distinctUntilChanged()
            .shareIn(viewLifecycleOwner.lifecycleScope, SharingStarted.WhileSubscribed())
    }

    // region Listeners and Collectors

    private fun collectUIStateFlows() {
        viewLifecycleOwner.onStarted {
            // Positions are ignored until non-null. The pair is de-duplicated, so the collector
            // runs only when positions or object visibility actually change.
            canvasViewModel.controlsPositionsFlow.filterNotNull().combine(objectsVisibilityChanged) { controlsPositions, objectsVisible -> controlsPositions to objectsVisible }.distinctUntilChanged().collect(ControlsPositionCollector(this@CanvasFragment))
        }
        viewLifecycleOwner.onCreated {
            controlsViewModel.visibilityEvent.distinctUntilChanged().collect(VisibilityEventCollector(this@CanvasFragment))
        }

        // Spatial toggle handling is only wired up on API 34 (UPSIDE_DOWN_CAKE) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            viewLifecycleOwner.onCreated {
                canvasViewModel.spatialToggled.combine(canvasViewModel.controlsPositionsFlow.distinctUntilChanged()) { a, b -> a to b }.collect(
                    SpatialToggleCollector(this@CanvasFragment)
                )
            }
        }

        viewLifecycleOwner.onStarted {
            controlsViewModel.toolControlsState.activeToolNearestCorner.collect(NearestCornerCollector(this@CanvasFragment))
        }

        viewLifecycleOwner.onCreated {
            objectsVisibilityChanged.collect(ObjectsVisibilityCollector(this@CanvasFragment))
        }

        viewLifecycleOwner.onStarted {
            importController.outputEvents.collect(OutputEventCollector(this@CanvasFragment))
        }

        // Process any pending intent data.
        appViewModel.processPendingIntent()
    }


    private fun showAppOverlay(appMenuOption: AppMenuOption) {
        appOverlay.show(appMenuOption)
        overlaysViewModel.open(Overlay.App)
    }

    // endregion

}
