/*
 * Implements the spatial interface with every flow emitting a single false and every command doing
 * nothing. Callers can use it wherever the spatial interface is expected, and the panel, tool
 * wheel and overlay calls all return immediately. Each collector of its flows receives one false
 * and then completes.
 */
package com.dalvavel.concepts.features.xr

import android.view.View
import androidx.fragment.app.Fragment
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class NoXRFeature : XRFeature {
    /**
     * Each flowOf flow emits false once and then completes, so it never reports a later change.
     */
    override val spatialToggled: Flow<Boolean> = flowOf(false)
    override val spatialActive: Flow<Boolean> = flowOf(false)
    override val headerBarSpatial: Flow<Boolean> = flowOf(false)
    override val spatialSupported: Flow<Boolean> = flowOf(false)
    override val toolWheelInHand: Flow<Boolean> = flowOf(false)

    /**
     * This agrees with spatialActive, which also only ever emits false.
     */
    override val isSpatialActive: Boolean
        get() = false

    override fun toggleXRInterface() = Unit

    override fun xrInterfaceEnabledByUser(enabled: Boolean) = Unit

    override fun createPanelEntity(panelContent: XRFeature.PanelContent, view: View, position: XRFeature.Position, fragment: Fragment?) {
        /* noop */
    }

    override fun createCanvasPanelEntity(view: View, fragment: Fragment) {
        /* noop */
    }

    override fun requestFullSpaceMode() {
        /* noop */
    }

    override fun requestHomeSpaceMode() {
        /* noop */
    }

    override fun closePanelEntity(panelContent: XRFeature.PanelContent) {
        /* noop */
    }

    /**
     * This returns immediately without suspending, even though it is declared suspend.
     */
    override suspend fun resizeToolWheel(colorWheelOpen: Boolean, activeBrushOption: BrushOption?) {
        /* noop */
    }
    override fun bringMainPanelCloser(distance: Float) {
        /* noop */
    }
    /**
     * getView is never invoked, so no overlay views are looked up here.
     */
    override fun overlaysUpdated(
        overlays: List<Overlay>,
        fragment: Fragment,
        getView: (Overlay) -> View?
    ){
        /* noop */
    }
    override fun clearPanelEntities() {
        /* noop */
    }
}
