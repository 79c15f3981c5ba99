// Stands in for the native engine (libCore): the touch input settings (finger action, two-finger
// zoom and rotation, tap and hold, draw and hold, multi-finger taps and the sliders) and the
// artboard settings (infinite until a preset, the screen or typed dimensions are chosen; the
// orientation flips) keep their state and tell their listeners when it changes.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.ArtboardPreset
import com.dalvavel.concepts.core.FingerActionKind
import com.dalvavel.concepts.core.LongPressBehavior
import com.dalvavel.concepts.core.MeasurementAxis
import com.dalvavel.concepts.core.PickerMode
import com.dalvavel.concepts.core.ui.CanvasSettingsArtboardElement
import com.dalvavel.concepts.core.ui.CanvasSettingsArtboardElementState
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElement
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementDrawAndHold
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementFingerAction
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTap
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTapKind
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTapOption
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementSlider
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementState
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementTapAndHold
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementToggle
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementTwoFingers
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsArtboardElement
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsTouchInputElement
import com.dalvavel.concepts.core.ui.SliderValue
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasSettingsTouchInputElement::class)
class ShadowNativeCanvasSettingsTouchInputElement {

    val listeners = mutableListOf<CanvasSettingsTouchInputElement.Listener>()
    var fingerAction = FingerActionKind.ActiveTool
        private set
    var tapAndHold = LongPressBehavior.LastUsed
        private set
    val toggles = mutableSetOf(
        CanvasSettingsTouchInputElementToggle.CanvasZoom,
        CanvasSettingsTouchInputElementToggle.CanvasRotation,
        CanvasSettingsTouchInputElementToggle.HighlightSelection,
    )
    val sliders = CanvasSettingsTouchInputElementSlider.entries.associateWith { 0.5f }.toMutableMap()
    val multiTap = mutableMapOf(
        CanvasSettingsTouchInputElementMultiTapKind.TwoFinger to CanvasSettingsTouchInputElementMultiTapOption.Undo,
        CanvasSettingsTouchInputElementMultiTapKind.ThreeFinger to CanvasSettingsTouchInputElementMultiTapOption.Redo,
        CanvasSettingsTouchInputElementMultiTapKind.FourFinger to CanvasSettingsTouchInputElementMultiTapOption.ToggleInterface,
    )

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    private fun on(toggle: CanvasSettingsTouchInputElementToggle) = toggle in toggles

    private fun slider(slider: CanvasSettingsTouchInputElementSlider) = sliders.getValue(slider).let { SliderValue("%.2f".format(it), it) }

    @Implementation
    fun addListenerImpl(listener: CanvasSettingsTouchInputElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasSettingsTouchInputElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasSettingsTouchInputElementState(
        CanvasSettingsTouchInputElementFingerAction(fingerAction, slider(CanvasSettingsTouchInputElementSlider.FingerActionThickness)),
        CanvasSettingsTouchInputElementTwoFingers(
            on(CanvasSettingsTouchInputElementToggle.CanvasZoom),
            on(CanvasSettingsTouchInputElementToggle.CanvasZoomSnap),
            on(CanvasSettingsTouchInputElementToggle.CanvasRotation),
            on(CanvasSettingsTouchInputElementToggle.CanvasRotationSnap),
        ),
        CanvasSettingsTouchInputElementTapAndHold(
            tapAndHold,
            PickerMode.ColorPicker,
            slider(CanvasSettingsTouchInputElementSlider.TapAndHoldActivationTime),
            on(CanvasSettingsTouchInputElementToggle.HighlightSelection),
            on(CanvasSettingsTouchInputElementToggle.DragAndDropSelections),
        ),
        CanvasSettingsTouchInputElementDrawAndHold(
            on(CanvasSettingsTouchInputElementToggle.DrawAndHold),
            slider(CanvasSettingsTouchInputElementSlider.DrawAndHoldActivationTime),
        ),
        CanvasSettingsTouchInputElementMultiTap(
            multiTap.getValue(CanvasSettingsTouchInputElementMultiTapKind.TwoFinger),
            multiTap.getValue(CanvasSettingsTouchInputElementMultiTapKind.ThreeFinger),
            multiTap.getValue(CanvasSettingsTouchInputElementMultiTapKind.FourFinger),
        ),
    )

    @Implementation
    fun setFingerActionKindImpl(kind: FingerActionKind) {
        fingerAction = kind
        changed()
    }

    @Implementation
    fun setTapAndHoldBehaviorImpl(longPressBehavior: LongPressBehavior) {
        tapAndHold = longPressBehavior
        changed()
    }

    @Implementation
    fun setMultiTapOptionImpl(kind: CanvasSettingsTouchInputElementMultiTapKind, option: CanvasSettingsTouchInputElementMultiTapOption) {
        multiTap[kind] = option
        changed()
    }

    @Implementation
    fun setSliderPositionImpl(slider: CanvasSettingsTouchInputElementSlider, position: Float) {
        sliders[slider] = position.coerceIn(0f, 1f)
        changed()
    }

    @Implementation
    fun toggleImpl(toggle: CanvasSettingsTouchInputElementToggle) {
        if (!toggles.remove(toggle)) toggles += toggle
        changed()
    }
}

@Implements(NativeCanvasSettingsArtboardElement::class)
class ShadowNativeCanvasSettingsArtboardElement {

    val listeners = mutableListOf<CanvasSettingsArtboardElement.Listener>()
    var width = ""
        private set
    var height = ""
        private set
    var preset: ArtboardPreset? = ArtboardPreset.Infinite
        private set

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    @Implementation
    fun addListenerImpl(listener: CanvasSettingsArtboardElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasSettingsArtboardElement.Listener) {
        listeners -= listener
    }

    /** No custom presets are kept. */
    @Implementation
    fun stateImpl() = CanvasSettingsArtboardElementState(width, height, preset, null, emptyArray())

    @Implementation
    fun nameImpl(preset: ArtboardPreset) = preset.name

    @Implementation
    fun screenNameImpl() = "Screen"

    @Implementation
    fun flipOrientationImpl() {
        width = height.also { height = width }
        changed()
    }

    @Implementation
    fun setToPresetImpl(preset: ArtboardPreset) {
        this.preset = preset
        if (preset == ArtboardPreset.Infinite) {
            width = ""
            height = ""
        }
        changed()
    }

    @Implementation
    fun setToScreenImpl() {
        val metrics = android.content.res.Resources.getSystem().displayMetrics
        preset = null
        width = metrics.widthPixels.toString()
        height = metrics.heightPixels.toString()
        changed()
    }

    @Implementation
    fun setDimensionImpl(axis: MeasurementAxis, value: String) {
        preset = null
        when (axis) {
            MeasurementAxis.X -> width = value
            MeasurementAxis.Y -> height = value
        }
        changed()
    }
}
