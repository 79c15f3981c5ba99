/*
 * A horizontal row of four equally wide MeasurementPreset views that acts as the listener for each
 * of them. It forwards each preset's value changes and choices to its own listener, adding that
 * preset's position in the row. Edit requests never leave the row, since they only switch the
 * sender into edit mode. setState pushes selection and values to the presets by position.
 */
package com.dalvavel.concepts.controls.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.extensions.dpToPx

class MeasurementPresets @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs), MeasurementPreset.Listener {
    lateinit var listener: Listener
    private val presets: List<MeasurementPreset>
    /**
     * When true, choosing a preset also moves the selected state onto it locally.
     */
    var checkable: Boolean = false

    /**
     * An indexSelected outside 0..3, for example -1, leaves every preset unselected.
     */
    data class State(val values: List<String>, val indexSelected: Int)

    init {
        orientation = HORIZONTAL
        val spacing = 10.dpToPx()
        presets = (0 until 4).map { _ ->
            val preset = MeasurementPreset(context)
            // A zero width with weight 1 splits the row width equally among the four presets.
            val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
            layoutParams.weight = 1f
            layoutParams.setMargins(spacing, 0, spacing, 0)
            addView(preset, layoutParams)
            preset.listener = this
            preset
        }
    }

    fun setState(state: State) {
        presets.forEachIndexed { i, preset ->
            preset.isSelected = state.indexSelected == i
            // Missing positions get "" rather than null, so they stay visible with a blank label.
            // Example: values ["1","2"] leaves presets 2 and 3 blank but shown.
            preset.setState(if (state.values.size > i) state.values[i] else "")
        }
    }

    override fun presetValueChanged(sender: MeasurementPreset, newValue: String) {
        // The sender is always one of the four presets, so the index is 0..3.
        listener.presetValueChanged(this, presets.indexOf(sender), newValue)
    }

    override fun presetChosen(sender: MeasurementPreset) {
        // The listener is notified before the local selection update is made.
        listener.presetChosen(this, presets.indexOf(sender))
        if (checkable) {
            presets.forEach { preset ->
                preset.isSelected = preset == sender
            }
        }
    }

    override fun presetEdit(sender: MeasurementPreset) {
        sender.showEdit()
    }

    fun setThemeColors(tintColors: TintColors) {
        presets.forEach { preset ->
            preset.setThemeColors(tintColors)
        }
    }

    /**
     * Applies typed values by default. Passing false drops edits in progress as the fields leave
     * edit mode.
     */
    fun clearFieldFocus(applyValue: Boolean = true) {
        presets.forEach { preset ->
            preset.clearEditTextFocus(applyValue)
        }
    }

    interface Listener {
        fun presetValueChanged(presets: MeasurementPresets, index: Int, newValue: String)
        fun presetChosen(presets: MeasurementPresets, index: Int)
    }
}
