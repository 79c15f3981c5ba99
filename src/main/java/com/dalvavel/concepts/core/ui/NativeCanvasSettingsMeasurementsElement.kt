/*
 * Forwards each method of CanvasSettingsMeasurementsElement, with its arguments unchanged, inside
 * a callNative block to a private external function with the same name plus an Impl suffix. The
 * Kotlin side keeps no fields, so listeners, the current state and every setting are held only
 * behind the JNI boundary. Calls can come in any order here, since no Kotlin code checks one
 * against another.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.MeasurementDisplayFormat
import com.dalvavel.concepts.core.MeasurementDisplayPrecision
import com.dalvavel.concepts.core.MeasurementDisplayUnits
import com.dalvavel.concepts.core.MeasurementDrawingScaleShortcut
import com.dalvavel.concepts.core.MeasurementDrawingScaleSpace
import com.dalvavel.concepts.core.MeasurementMiscOption
import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeCanvasSettingsMeasurementsElement : NativeObject(), CanvasSettingsMeasurementsElement {

    override fun addListener(listener: CanvasSettingsMeasurementsElement.Listener) = callNative { addListenerImpl(listener) }
    override fun removeListener(listener: CanvasSettingsMeasurementsElement.Listener) = callNative { removeListenerImpl(listener) }
    override fun state() = callNative { stateImpl() }

    /**
     * The measurement arrives as a raw String and is neither parsed nor checked here, so an empty
     * or malformed value reaches setScaleImpl as it is.
     */
    override fun setScale(space: MeasurementDrawingScaleSpace, measurement: String) = callNative { setScaleImpl(space, measurement) }

    override fun activateShortcut(shortcut: MeasurementDrawingScaleShortcut) = callNative { activateShortcutImpl(shortcut) }

    override fun setDisplayUnits(units: MeasurementDisplayUnits) = callNative { setDisplayUnitsImpl(units) }

    override fun setDisplayFormat(format: MeasurementDisplayFormat) = callNative { setDisplayFormatImpl(format) }

    override fun setDisplayPrecision(precision: MeasurementDisplayPrecision) = callNative { setDisplayPrecisionImpl(precision) }

    /**
     * Only the option is passed and there is no target value, so the value the option ends up with
     * is decided in native code.
     */
    override fun toggle(option: MeasurementMiscOption) = callNative { toggleImpl(option) }

    /**
     * These external declarations have no Kotlin bodies and are bound to native symbols through
     * JNI, so renaming one or changing its parameters needs the same change on the native side.
     */
    private external fun addListenerImpl(listener: CanvasSettingsMeasurementsElement.Listener)
    private external fun removeListenerImpl(listener: CanvasSettingsMeasurementsElement.Listener)
    private external fun stateImpl(): CanvasSettingsMeasurementsElementState

    private external fun setScaleImpl(space: MeasurementDrawingScaleSpace, measurement: String)

    private external fun activateShortcutImpl(shortcut: MeasurementDrawingScaleShortcut)

    private external fun setDisplayUnitsImpl(units: MeasurementDisplayUnits)

    private external fun setDisplayFormatImpl(format: MeasurementDisplayFormat)

    private external fun setDisplayPrecisionImpl(precision: MeasurementDisplayPrecision)

    private external fun toggleImpl(option: MeasurementMiscOption)
}
