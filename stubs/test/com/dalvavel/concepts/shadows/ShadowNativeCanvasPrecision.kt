// Stands in for the native engine (libCore): the precision element hands out its five tools (grid,
// shape guide, measure, recognition, snap) once each; each keeps its on/off state and options and
// tells its listeners when they change. Everything starts off. Configuring the grid asks the app to
// show the grid types, configuring the measure tool the drawing scale (the interface listeners'
// navigation).
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.Navigation
import com.dalvavel.concepts.core.ShapeGuideKind
import com.dalvavel.concepts.core.ui.CanvasPrecisionGridElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionGridElementState
import com.dalvavel.concepts.core.ui.CanvasPrecisionGuideElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionGuideElementState
import com.dalvavel.concepts.core.ui.CanvasPrecisionMeasureElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionMeasureElementState
import com.dalvavel.concepts.core.ui.CanvasPrecisionRecognitionElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionRecognitionElementState
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElement
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementState
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementWhileDrawing
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementWhileDrawingOption
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementWhileEditing
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementWhileEditingOption
import com.dalvavel.concepts.core.ui.NativeCanvasPrecisionElement
import com.dalvavel.concepts.core.ui.NativeCanvasPrecisionGridElement
import com.dalvavel.concepts.core.ui.NativeCanvasPrecisionGuideElement
import com.dalvavel.concepts.core.ui.NativeCanvasPrecisionMeasureElement
import com.dalvavel.concepts.core.ui.NativeCanvasPrecisionRecognitionElement
import com.dalvavel.concepts.core.ui.NativeCanvasPrecisionSnapElement
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Imitates the engine's precision panel for Robolectric tests. The parent shadow creates each tool
 * lazily on first request and hands back that same one afterwards. It passes its own model only to
 * the grid and measure shadows, so its model must be set before those two are first asked for. The
 * tools share PrecisionTool's on/off flag and listener list, and listeners are told through a copy
 * of the list. Only the grid and measure configure calls reach the interface listeners;
 * recognition's configure just counts the request. Each snap option toggles by removing it if
 * present and adding it otherwise.
 */
@Implements(NativeCanvasPrecisionElement::class)
class ShadowNativeCanvasPrecisionElement {

    lateinit var model: CanvasModel

    private val grid by lazy { live<NativeCanvasPrecisionGridElement, ShadowNativeCanvasPrecisionGridElement>(NativeCanvasPrecisionGridElement()) { model = this@ShadowNativeCanvasPrecisionElement.model } }
    private val guide by lazy { live(NativeCanvasPrecisionGuideElement()) }
    private val measure by lazy { live<NativeCanvasPrecisionMeasureElement, ShadowNativeCanvasPrecisionMeasureElement>(NativeCanvasPrecisionMeasureElement()) { model = this@ShadowNativeCanvasPrecisionElement.model } }
    private val recognition by lazy { live(NativeCanvasPrecisionRecognitionElement()) }
    private val snap by lazy { live(NativeCanvasPrecisionSnapElement()) }

    @Implementation
    fun gridElementImpl(): CanvasPrecisionGridElement = grid

    @Implementation
    fun guideElementImpl(): CanvasPrecisionGuideElement = guide

    @Implementation
    fun measureElementImpl(): CanvasPrecisionMeasureElement = measure

    @Implementation
    fun recognitionElementImpl(): CanvasPrecisionRecognitionElement = recognition

    @Implementation
    fun snapElementImpl(): CanvasPrecisionSnapElement = snap
}

/** What the five precision tools share: an on/off state, listeners, and configure requests counted. */
open class PrecisionTool<L> {
    lateinit var model: CanvasModel
    val listeners = mutableListOf<L>()
    var enabled = false
        protected set
    var configureRequests = 0
        private set

    protected fun changed(notify: (L) -> Unit) = listeners.toList().forEach(notify)

    protected fun configured(navigation: Navigation? = null) {
        configureRequests++
        navigation?.let { model.interfaceListeners.toList().forEach { listener -> listener.onNavigationTriggered(it) } }
    }
}

@Implements(NativeCanvasPrecisionGridElement::class)
class ShadowNativeCanvasPrecisionGridElement : PrecisionTool<CanvasPrecisionGridElement.Listener>() {

    @Implementation
    fun addListenerImpl(listener: CanvasPrecisionGridElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPrecisionGridElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasPrecisionGridElementState(enabled, "Grid")

    @Implementation
    fun toggleEnabledImpl() {
        enabled = !enabled
        changed { it.onStateChanged() }
    }

    @Implementation
    fun configureImpl() = configured(Navigation.ConfigureGridType)
}

@Implements(NativeCanvasPrecisionGuideElement::class)
class ShadowNativeCanvasPrecisionGuideElement : PrecisionTool<CanvasPrecisionGuideElement.Listener>() {

    var kind = ShapeGuideKind.Line
        private set

    @Implementation
    fun addListenerImpl(listener: CanvasPrecisionGuideElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPrecisionGuideElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasPrecisionGuideElementState(enabled, nameImpl(kind), kind)

    @Implementation
    fun toggleEnabledImpl() {
        enabled = !enabled
        changed { it.onStateChanged() }
    }

    @Implementation
    fun nameImpl(kind: ShapeGuideKind) = kind.name

    @Implementation
    fun setKindImpl(kind: ShapeGuideKind) {
        this.kind = kind
        changed { it.onStateChanged() }
    }
}

@Implements(NativeCanvasPrecisionMeasureElement::class)
class ShadowNativeCanvasPrecisionMeasureElement : PrecisionTool<CanvasPrecisionMeasureElement.Listener>() {

    @Implementation
    fun addListenerImpl(listener: CanvasPrecisionMeasureElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPrecisionMeasureElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasPrecisionMeasureElementState(enabled, "Measure")

    @Implementation
    fun toggleEnabledImpl() {
        enabled = !enabled
        changed { it.onStateChanged() }
    }

    @Implementation
    fun configureImpl() = configured(Navigation.ConfigureDrawingScale)
}

@Implements(NativeCanvasPrecisionRecognitionElement::class)
class ShadowNativeCanvasPrecisionRecognitionElement : PrecisionTool<CanvasPrecisionRecognitionElement.Listener>() {

    @Implementation
    fun addListenerImpl(listener: CanvasPrecisionRecognitionElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPrecisionRecognitionElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasPrecisionRecognitionElementState(enabled, "Shapes")

    @Implementation
    fun toggleEnabledImpl() {
        enabled = !enabled
        changed { it.onStateChanged() }
    }

    @Implementation
    fun configureImpl() = configured()
}

@Implements(NativeCanvasPrecisionSnapElement::class)
class ShadowNativeCanvasPrecisionSnapElement : PrecisionTool<CanvasPrecisionSnapElement.Listener>() {

    val whileDrawing = mutableSetOf<CanvasPrecisionSnapElementWhileDrawingOption>()
    val whileEditing = mutableSetOf<CanvasPrecisionSnapElementWhileEditingOption>()

    @Implementation
    fun addListenerImpl(listener: CanvasPrecisionSnapElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasPrecisionSnapElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasPrecisionSnapElementState(
        enabled,
        CanvasPrecisionSnapElementWhileDrawing(
            snapToGrid = CanvasPrecisionSnapElementWhileDrawingOption.SnapToGrid in whileDrawing,
            alignToGrid = CanvasPrecisionSnapElementWhileDrawingOption.AlignToGrid in whileDrawing,
            allowTraceback = CanvasPrecisionSnapElementWhileDrawingOption.AllowTraceback in whileDrawing,
            allowTurns = CanvasPrecisionSnapElementWhileDrawingOption.AllowTurns in whileDrawing,
            autocomplete = CanvasPrecisionSnapElementWhileDrawingOption.Autocomplete in whileDrawing,
            activeLayerOnly = CanvasPrecisionSnapElementWhileDrawingOption.ActiveLayerOnly in whileDrawing,
            wobble = CanvasPrecisionSnapElementWhileDrawingOption.Wobble in whileDrawing,
        ),
        CanvasPrecisionSnapElementWhileEditing(
            snapToGrid = CanvasPrecisionSnapElementWhileEditingOption.SnapToGrid in whileEditing,
            snapToKeyPoints = CanvasPrecisionSnapElementWhileEditingOption.SnapToKeyPoints in whileEditing,
            activeLayerOnly = CanvasPrecisionSnapElementWhileEditingOption.ActiveLayerOnly in whileEditing,
        )
    )

    @Implementation
    fun toggleEnabledImpl() {
        enabled = !enabled
        changed { it.onStateChanged() }
    }

    @Implementation
    fun toggleOptionImpl(option: CanvasPrecisionSnapElementWhileDrawingOption) {
        if (!whileDrawing.remove(option)) whileDrawing += option
        changed { it.onStateChanged() }
    }

    @Implementation
    fun toggleOptionImpl(option: CanvasPrecisionSnapElementWhileEditingOption) {
        if (!whileEditing.remove(option)) whileEditing += option
        changed { it.onStateChanged() }
    }
}
