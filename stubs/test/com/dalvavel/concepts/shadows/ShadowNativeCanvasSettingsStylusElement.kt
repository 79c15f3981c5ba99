// Stands in for the native engine (libCore): the stylus settings keep their pressure range,
// toggles, button actions and eraser action, and tell their listeners when they change.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.AuxiliaryButtonActionKind
import com.dalvavel.concepts.core.AuxiliaryButtonKind
import com.dalvavel.concepts.core.EraserActionKind
import com.dalvavel.concepts.core.FloatRange
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElement
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementAuxiliaryAction
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementEraserAction
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementPreferences
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementPressureResponse
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementSlider
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementState
import com.dalvavel.concepts.core.ui.CanvasSettingsStylusElementToggle
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsStylusElement
import java.util.EnumMap
import java.util.EnumSet
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasSettingsStylusElement::class)
class ShadowNativeCanvasSettingsStylusElement {

    private val listeners = mutableListOf<CanvasSettingsStylusElement.Listener>()
    private var pressureRange = FloatRange(0f, 1f)
    private val toggles = EnumSet.of(
        CanvasSettingsStylusElementToggle.Pressure, CanvasSettingsStylusElementToggle.Tilt,
        CanvasSettingsStylusElementToggle.HoverPreviews
    )
    private val auxiliaryActions = EnumMap<AuxiliaryButtonKind, AuxiliaryButtonActionKind>(AuxiliaryButtonKind::class.java).apply {
        AuxiliaryButtonKind.entries.forEach { put(it, AuxiliaryButtonActionKind.DoNothing) }
    }
    private var eraserAction = EraserActionKind.Eraser

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    @Implementation
    fun addListenerImpl(listener: CanvasSettingsStylusElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasSettingsStylusElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasSettingsStylusElementState(
        CanvasSettingsStylusElementPressureResponse(pressureRange),
        CanvasSettingsStylusElementPreferences(
            pressure = CanvasSettingsStylusElementToggle.Pressure in toggles,
            tilt = CanvasSettingsStylusElementToggle.Tilt in toggles,
            barrelRoll = CanvasSettingsStylusElementToggle.BarrelRoll in toggles,
            tapAndHold = CanvasSettingsStylusElementToggle.TapAndHold in toggles,
            artboardDrag = CanvasSettingsStylusElementToggle.ArtboardDrag in toggles,
            hoverPreviews = CanvasSettingsStylusElementToggle.HoverPreviews in toggles,
        ),
        auxiliaryActions.mapValuesTo(EnumMap(AuxiliaryButtonKind::class.java)) { CanvasSettingsStylusElementAuxiliaryAction(it.value) },
        CanvasSettingsStylusElementEraserAction(eraserAction),
    )

    @Implementation
    fun setAuxiliaryActionKindImpl(buttonKind: AuxiliaryButtonKind, kind: AuxiliaryButtonActionKind) {
        auxiliaryActions[buttonKind] = kind
        changed()
    }

    @Implementation
    fun setEraserActionKindImpl(kind: EraserActionKind) {
        eraserAction = kind
        changed()
    }

    @Implementation
    fun setSliderPositionImpl(slider: CanvasSettingsStylusElementSlider, position: Float) {
        when (slider) {
            CanvasSettingsStylusElementSlider.PressureResponseMin -> pressureRange = pressureRange.copy(min = position)
            CanvasSettingsStylusElementSlider.PressureResponseMax -> pressureRange = pressureRange.copy(max = position)
            else -> return
        }
        changed()
    }

    @Implementation
    fun toggleImpl(toggle: CanvasSettingsStylusElementToggle) {
        if (!toggles.remove(toggle)) toggles += toggle
        changed()
    }
}
