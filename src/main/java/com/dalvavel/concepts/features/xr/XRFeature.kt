/*
 * Defines the contract for showing the app in spatial panels. Its flows report whether spatial
 * mode is supported, toggled and active, and its commands create, close, resize and move panels.
 * Default methods sort overlays into sides using fixed sets, and the left set is checked first, so
 * overlaySide gives Left, Right or null. Because it extends DefaultLifecycleObserver,
 * implementations can be registered to follow a lifecycle owner's events.
 */
package com.dalvavel.concepts.features.xr

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.layout.Overlay
import kotlinx.coroutines.flow.Flow

/**
 * An interface for updating panel entities content for when the app is in spatial mode.
 */
interface XRFeature: DefaultLifecycleObserver {
    val spatialToggled: Flow<Boolean>
    val spatialActive: Flow<Boolean>
    val headerBarSpatial: Flow<Boolean>
    val spatialSupported: Flow<Boolean>
    val isSpatialActive: Boolean
    /**
     * True when the user is holding the tool wheel in hand.
     */
    val toolWheelInHand: Flow<Boolean>
    fun toggleXRInterface()
    fun xrInterfaceEnabledByUser(enabled: Boolean)
    fun isLeftOverlay(overlay: Overlay) = overlay in setOf(
        Overlay.QuickClear,
        Overlay.Objects,
        Overlay.Brushes
    )
    /**
     * Every left overlay is also in the supported set, so excluding them leaves App, Settings,
     * InAppBrowser, Export and AcceptShare on the right.
     */
    fun isRightOverlay(overlay: Overlay): Boolean = isSupportedOverlay(overlay) && !isLeftOverlay(overlay)

    /**
     * For example, Overlay.Brushes yields Left, Overlay.Settings yields Right, and any overlay
     * outside the supported set yields null.
     */
    fun overlaySide(overlay: Overlay): Side? = when {
        isLeftOverlay(overlay) -> Side.Left
        isRightOverlay(overlay) -> Side.Right
        else -> null
    }

    /**
     * This builds a new set on each call, and membership is tested with Overlay's equality.
     */
    private fun isSupportedOverlay(overlay: Overlay) = overlay in setOf(
        Overlay.QuickClear,
        Overlay.Objects,
        Overlay.Brushes,
        Overlay.App,
        Overlay.Settings,
        Overlay.InAppBrowser,
        Overlay.Export,
        Overlay.AcceptShare,
    )
    

    /**
     * Callers may omit fragment, which defaults to null.
     */
    fun createPanelEntity(panelContent: PanelContent, view: View, position: Position, fragment: Fragment? = null)

    fun createCanvasPanelEntity(view: View, fragment: Fragment)
    fun closePanelEntity(panelContent: PanelContent)
    fun requestFullSpaceMode()
    fun requestHomeSpaceMode()

    suspend fun resizeToolWheel(colorWheelOpen: Boolean, activeBrushOption: BrushOption?)
    fun bringMainPanelCloser(distance: Float)
    fun overlaysUpdated(overlays: List<Overlay>, fragment: Fragment, getView: (Overlay) -> View?)

    fun clearPanelEntities()

    enum class PanelContent {
        Store,
        ToolWheel,
        Layers,
        Precision,
        StatusBar,
    }

    enum class Position {
        Center,
        TopLeft,
        TopCenter,
        TopRight,
        BottomLeft,
        BottomRight,
    }

    enum class Side {
        Left,
        Right,
    }
}
