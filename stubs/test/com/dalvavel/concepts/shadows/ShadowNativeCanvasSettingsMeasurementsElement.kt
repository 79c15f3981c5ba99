// Stands in for the native engine (libCore): the measurement settings keep the display units,
// format and precision, the drawing scale (typed or from a shortcut) and the two toggles, and tell
// their listeners when one changes. They start at pixels, full names, rounded, scale 1:1.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.MeasurementDisplayFormat
import com.dalvavel.concepts.core.MeasurementDisplayFormatOption
import com.dalvavel.concepts.core.MeasurementDisplayOptionText
import com.dalvavel.concepts.core.MeasurementDisplayPrecision
import com.dalvavel.concepts.core.MeasurementDisplayPrecisionOption
import com.dalvavel.concepts.core.MeasurementDisplayUnits
import com.dalvavel.concepts.core.MeasurementDisplayUnitsOption
import com.dalvavel.concepts.core.MeasurementDrawingScale
import com.dalvavel.concepts.core.MeasurementDrawingScaleShortcut
import com.dalvavel.concepts.core.MeasurementDrawingScaleSpace
import com.dalvavel.concepts.core.MeasurementMiscOption
import com.dalvavel.concepts.core.ui.CanvasSettingsMeasurementsElement
import com.dalvavel.concepts.core.ui.CanvasSettingsMeasurementsElementState
import com.dalvavel.concepts.core.ui.NativeCanvasSettingsMeasurementsElement
import java.util.EnumMap
import java.util.EnumSet
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasSettingsMeasurementsElement::class)
class ShadowNativeCanvasSettingsMeasurementsElement {

    val listeners = mutableListOf<CanvasSettingsMeasurementsElement.Listener>()
    var units = MeasurementDisplayUnits.DigitalPixels
        private set
    var format = MeasurementDisplayFormat.Full
        private set
    var precision = MeasurementDisplayPrecision.Rounded
        private set
    var worldMeasurement = "1"
        private set
    var userMeasurement = "1"
        private set
    var shortcut: MeasurementDrawingScaleShortcut? = MeasurementDrawingScaleShortcut.R_1_1
        private set
    val options: EnumMap<MeasurementMiscOption, Boolean> =
        EnumMap(MeasurementMiscOption.entries.associateWith { false })

    private fun changed() = listeners.toList().forEach { it.onStateChanged() }

    private inline fun <reified E : Enum<E>> texts(sample: (E) -> String): EnumMap<E, MeasurementDisplayOptionText> =
        EnumMap(enumValues<E>().associateWith { MeasurementDisplayOptionText(it.name, sample(it)) })

    @Implementation
    fun addListenerImpl(listener: CanvasSettingsMeasurementsElement.Listener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasSettingsMeasurementsElement.Listener) {
        listeners -= listener
    }

    @Implementation
    fun stateImpl() = CanvasSettingsMeasurementsElementState(
        MeasurementDrawingScale(worldMeasurement, userMeasurement, isWorldEditable = true, activeShortcut = shortcut),
        MeasurementDisplayUnitsOption(units, EnumSet.allOf(MeasurementDisplayUnits::class.java), texts { it.name }),
        MeasurementDisplayFormatOption(format, EnumSet.allOf(MeasurementDisplayFormat::class.java), texts { "12 ${it.name}" }),
        MeasurementDisplayPrecisionOption(precision, EnumSet.allOf(MeasurementDisplayPrecision::class.java), texts { it.name }),
        EnumMap(options),
    )

    /** A typed scale replaces the shortcut. */
    @Implementation
    fun setScaleImpl(space: MeasurementDrawingScaleSpace, measurement: String) {
        when (space) {
            MeasurementDrawingScaleSpace.World -> worldMeasurement = measurement
            MeasurementDrawingScaleSpace.User -> userMeasurement = measurement
        }
        shortcut = null
        changed()
    }

    @Implementation
    fun activateShortcutImpl(shortcut: MeasurementDrawingScaleShortcut) {
        worldMeasurement = "1"
        userMeasurement = shortcut.scaleValue.toString()
        this.shortcut = shortcut
        changed()
    }

    @Implementation
    fun setDisplayUnitsImpl(units: MeasurementDisplayUnits) {
        this.units = units
        changed()
    }

    @Implementation
    fun setDisplayFormatImpl(format: MeasurementDisplayFormat) {
        this.format = format
        changed()
    }

    @Implementation
    fun setDisplayPrecisionImpl(precision: MeasurementDisplayPrecision) {
        this.precision = precision
        changed()
    }

    @Implementation
    fun toggleImpl(option: MeasurementMiscOption) {
        options[option] = options[option] != true
        changed()
    }
}
