/*
 * A popup that shows editable values for measurement, offset, rotation and zoom, with presets and
 * lock checkboxes, and sends what the user does to a Listener. Each field can be tapped to edit
 * text or dragged to scrub. scrub tracks which dimension is being dragged, and focusGained only
 * asks the listener to start a change when a tap caused the focus. setState writes a
 * StatusBarPopupState into the widgets while the checkbox callbacks are detached.
 * onVisibilityChanged gives the fields this view as their listener only while the popup is
 * visible.
 */
package com.dalvavel.concepts.measurement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.view.MeasurementPresets
import com.dalvavel.concepts.controls.view.MeasurementProperty
import com.dalvavel.concepts.controls.view.MeasurementPropertyField
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.core.ui.StatusBarGroup
import com.dalvavel.concepts.core.ui.StatusBarPopupState
import com.dalvavel.concepts.core.ui.StatusBarPresets
import com.dalvavel.concepts.core.ui.StatusBarValue
import com.dalvavel.concepts.databinding.MeasurementPopupContentBinding
import com.dalvavel.concepts.extensions.alpha
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.extensions.pxfToDpf
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.view.extensions.setClicksListener
import com.dalvavel.concepts.view.extensions.setPopupBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.extensions.children

import timber.log.Timber

/**
 * Implements the callback interfaces of its own fields, presets, buttons and checkboxes, and turns
 * their events into calls on the one Listener passed in.
 */
class MeasurementsPopupView(
        context: Context,
        private val listener: Listener
) : FrameLayout(context),
        MeasurementPropertyField.Listener, MeasurementPresets.Listener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * dimensionChangeStarted returns whether the change may go ahead; a false result clears a
     * field's edit focus in focusGained, or cancels a drag in scrub.
     */
    interface Listener {
        fun dimensionChangeStarted(dimension: StatusBarDimension): Boolean
        fun dimensionScrubUpdated(value: Float)
        fun dimensionScrubEnded()
        fun dimensionChanged(newValue: String)
        fun measurementsRatioToggled(checked: Boolean)
        fun rotateLockToggled(checked: Boolean)
        fun zoomLockToggled(checked: Boolean)
        fun dimensionChangedEnded()

        fun activatePreset(statusBarGroup: StatusBarGroup, index: Int, newValue: String?)
        fun infoTapped()
    }

    /**
     * Dimension whose drag is in progress. While it is non-null, focusProperty does nothing. scrub
     * sets it back to null on every inactive drag event.
     */
    private var currentlyScrubbing: StatusBarDimension? = null
    /**
     * Set by a tap just before showEdit and read in focusGained. Focus gained while this is false,
     * such as through focusProperty, never calls dimensionChangeStarted.
     */
    private var focusInvokedByUser = false

    private val binding = MeasurementPopupContentBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * setThemeColors walks these sections; only the direct children of each one get tinted.
     */
    private val sections: List<ConstraintLayout> by lazy {
        listOf(
                binding.offsetSection,
                binding.measurementSection,
                binding.rotationSection,
                binding.zoomSection,
                binding.flipSection
        )
    }

    /**
     * Pairs each field with its dimension. init copies each dimension into the field's tag, and
     * focusProperty and clearFocusProperty look fields up by that tag.
     */
    private val allFields: Map<MeasurementPropertyField, StatusBarDimension> by lazy {
        mapOf(
                binding.measurementWidth.field to StatusBarDimension.Width,
                binding.measurementHeight.field to StatusBarDimension.Height,
                binding.measurementLength.field to StatusBarDimension.Length,
                binding.measurementArea.field to StatusBarDimension.Area,
                binding.measurementAngle.field to StatusBarDimension.Angle,
                binding.offsetX.field to StatusBarDimension.OffsetX,
                binding.offsetY.field to StatusBarDimension.OffsetY,
                binding.zoomPercent.field to StatusBarDimension.Zoom,
                binding.rotationDegrees.field to StatusBarDimension.Rotation)
    }

    /**
     * Each presets control gets its group as its tag, and presetChosen and presetValueChanged cast
     * that tag back to a StatusBarGroup.
     */
    private val allPresets: Map<MeasurementPresets, StatusBarGroup> by lazy {
        mapOf(
                binding.measurementPresets to StatusBarGroup.Measurements,
                binding.zoomPresets to StatusBarGroup.Zoom,
                binding.rotationPresets to StatusBarGroup.Rotation
        )
    }

    private val allButtons: List<AppCompatImageButton> by lazy {
        listOf(
                binding.flipVertBtn,
                binding.flipHorzBtn
        )
    }

    /**
     * setState detaches these so that setting isChecked in code does not reach onCheckedChanged.
     */
    private val allCheckBoxes: List<CheckBox> by lazy {
        listOf(
                binding.measurementsLockBtn,
                binding.zoomLockBtn,
                binding.rotationLockBtn
        )
    }

    init {
        clipToOutline = true
        isClickable = true
        isFocusable = false

        // These tags hold the same dimension that the loop below assigns from allFields, so each
        // field's tag matches its map entry.
        binding.measurementWidth.field.tag = StatusBarDimension.Width
        binding.measurementHeight.field.tag = StatusBarDimension.Height
        binding.measurementLength.field.tag = StatusBarDimension.Length
        binding.measurementArea.field.tag = StatusBarDimension.Area
        binding.measurementAngle.field.tag = StatusBarDimension.Angle
        binding.zoomPercent.field.tag = StatusBarDimension.Zoom
        binding.rotationDegrees.field.tag = StatusBarDimension.Rotation
        binding.offsetX.field.tag = StatusBarDimension.OffsetX
        binding.offsetY.field.tag = StatusBarDimension.OffsetY

        binding.rotationDegrees.run {
            setAsNumberInput(true)
        }
        binding.zoomPercent.run {
            setAsNumberInput()
        }
        binding.measurementAngle.run {
            setAsNumberInput(true)
        }

        // Every field starts in label mode. A tap raises focusInvokedByUser before showEdit, so
        // the focusGained that follows counts as user-driven. A drag reaches scrub only when the
        // field supports scrubbing, with the distance converted from px to dp and the dimension
        // read from the tag when the event arrives.
        for ((field, dimension) in allFields) {
            field.showLabel()
            field.setClicksListener(
                    onClick = { _, _ ->
                        focusInvokedByUser = true
                        field.showEdit()
                    },
                    onDrag = { dx, dy, isActive ->
                        if (field.supportsScrubbing()) {
                            scrub(field.tag as StatusBarDimension, dx.pxfToDpf(), isActive)
                        }
                    }
            )
            field.tag = dimension
        }

        for ((preset, group) in allPresets) {
            preset.tag = group
            preset.listener = this
            // Zoom and rotation presets stay selectable; measurement presets are not checkable.
            preset.checkable = group != StatusBarGroup.Measurements
        }

        // The flip buttons go to onClick, which only logs them.
        allButtons.forEach { it.setOnClickListener(this) }

        binding.infoBtn.setOnClickListener { listener.infoTapped() }
    }

    fun binding(): MeasurementPopupContentBinding = binding

    /**
     * CheckBox must be matched before TextView, because CheckBox is a TextView subclass and would
     * otherwise get a text colour and no tint. ImageButton is not a TextView, so its position
     * makes no difference.
     */
    fun setThemeColors(tintColors: TintColors) {
        setPopupBackground(tintColors.backgroundColor)

        sections.forEach {
            it.children().forEach {
                when (it) {
                    is CheckBox -> it.setTintColor(tintColors.foregroundColor)
                    is ImageButton -> it.setTintColor(tintColors.foregroundColor)
                    is TextView -> it.setTextColor(tintColors.foregroundColor)
                    is MeasurementProperty -> it.setThemeColors(tintColors)
                    is MeasurementPresets -> it.setThemeColors(tintColors)
                }
            }
        }

        binding.overlayTitle.setTextColor(tintColors.foregroundColor)
        binding.infoBtn.tintRippleBackground(tintColors.backgroundColor.lightColor())
        // An alpha of 0x7F is 127 of 255, so the info icon is drawn about half opaque.
        binding.infoBtn.setTintColor(tintColors.foregroundColor.alpha(0x7F))
    }


    fun setState(state: StatusBarPopupState,
                 displayString: (StatusBarValue) -> String) {

        Timber.d("setState: $state")

        // Disconnect this as we don't want to stimulate the value changed callback
        // when setting values into the UI
        allCheckBoxes.forEach {
            it.setOnCheckedChangeListener(null)
        }

        // Each section is shown only when its group exists in the state. The flip section's
        // visibility is never changed here.
        binding.measurementSection.visible(state.measurementsGroup != null)
        binding.rotationSection.visible(state.rotationGroup != null)
        binding.offsetSection.visible(state.offsetGroup != null)
        binding.zoomSection.visible(state.zoomGroup != null)

        // A missing part, such as area being null, passes null for both the formatted text and the
        // raw value.
        state.measurementsGroup?.let { measurementsGroup ->
            binding.measurementArea.setValue(
                    formatted = measurementsGroup.area?.value?.let(displayString),
                    value = measurementsGroup.area?.value?.value
            )
            binding.measurementAngle.setValue(
                    formatted = measurementsGroup.angle?.value?.let(displayString),
                    value = measurementsGroup.angle?.value?.value
            )
            binding.measurementLength.setValue(
                    formatted = measurementsGroup.length?.value?.let(displayString),
                    value = measurementsGroup.length?.value?.value
            )
            binding.measurementWidth.setValue(
                    formatted = measurementsGroup.bounds?.firstValue?.let(displayString),
                    value = measurementsGroup.bounds?.firstValue?.value
            )
            binding.measurementHeight.setValue(
                    formatted = measurementsGroup.bounds?.secondValue?.let(displayString),
                    value = measurementsGroup.bounds?.secondValue?.value
            )
            // The lock is hidden when ratioPreserved is null and also shows unchecked in that
            // case.
            binding.measurementsLockBtn.visible(measurementsGroup.bounds?.ratioPreserved != null)
            binding.measurementsLockBtn.isChecked = measurementsGroup.bounds?.ratioPreserved ?: false
            applyPresets(binding.measurementPresets, measurementsGroup.presets, displayString)
        }

        state.rotationGroup?.let { rotationGroup ->
            binding.rotationDegrees.setValue(
                    formatted = rotationGroup.rotation?.value?.let(displayString),
                    value = rotationGroup.rotation?.value?.value
            )
            binding.rotationLockBtn.visible(rotationGroup.rotation?.locked != null)
            binding.rotationLockBtn.isChecked = rotationGroup.rotation?.locked ?: false
            applyPresets(binding.rotationPresets, rotationGroup.presets, displayString)
        }

        state.zoomGroup?.let { zoomGroup ->
            binding.zoomPercent.setValue(
                    formatted = zoomGroup.zoom?.value?.let(displayString),
                    value = zoomGroup.zoom?.value?.value
            )
            binding.zoomLockBtn.visible(zoomGroup.zoom?.locked != null)
            binding.zoomLockBtn.isChecked = zoomGroup.zoom?.locked ?: false
            applyPresets(binding.zoomPresets, zoomGroup.presets, displayString)
        }

        // Offset values are only written when an offset point exists, and both of its coordinates
        // are then non-null.
        state.offsetGroup?.offset?.let { offsetPoint ->
            binding.offsetX.setValue(displayString(offsetPoint.firstValue), offsetPoint.firstValue.value)
            binding.offsetY.setValue(displayString(offsetPoint.secondValue), offsetPoint.secondValue.value)
        }

        // Reattached only after every isChecked above has been set, so only later user toggles
        // reach the listener.
        allCheckBoxes.forEach {
            it.setOnCheckedChangeListener(this)
        }
    }

    /**
     * Skipped while a drag is in progress, so an outside request cannot switch the dragged field
     * into edit mode. An unknown dimension matches no field and does nothing.
     */
    fun focusProperty(field: StatusBarDimension) {
        if (currentlyScrubbing != null) {
            return
        }
        Timber.d("focusProperty: $field")
        allFields.keys.find { it.tag == field }?.run {
            showEdit()
        }
    }

    /**
     * Unlike focusProperty, this runs even during a drag. It returns the field to label mode and
     * drops its focus.
     */
    fun clearFocusProperty(field: StatusBarDimension) {
        allFields.keys.find { it.tag == field }?.run {
            showLabel()
            clearFocus()
        }
    }

    /**
     * Only focus that follows a tap is reported. The flag is cleared first, so the next
     * programmatic focus is not mistaken for a tap. If the listener refuses, the field's edit
     * focus is cleared.
     */
    override fun focusGained(sender: MeasurementPropertyField) {
        if (focusInvokedByUser) {
            focusInvokedByUser = false
            if (!listener.dimensionChangeStarted(sender.tag as StatusBarDimension)) {
                sender.clearEditTextFocus()
            }
        }
    }

    /**
     * Calls dimensionChangedEnded on every loss of focus, even when dimensionChangeStarted was
     * never called or returned false.
     */
    override fun focusLost(sender: MeasurementPropertyField) {
        listener.dimensionChangedEnded()
    }

    override fun valueChanged(sender: MeasurementPropertyField, newValue: String) {
        listener.dimensionChanged(newValue)
    }

    /**
     * Clears the edit focus of every presets control and hides the keyboard before reporting the
     * pick. The null value means an existing preset was chosen rather than edited.
     */
    override fun presetChosen(presets: MeasurementPresets, index: Int) {
        allPresets.keys.forEach {
            it.clearFieldFocus()
        }
        context.hideKeyboard(this)

        Timber.d("${presets.tag} presetChosen $index")
        listener.activatePreset(presets.tag as StatusBarGroup, index, null)
    }

    /**
     * Reports the preset at index together with the text typed into it.
     */
    override fun presetValueChanged(presets: MeasurementPresets, index: Int, newValue: String) {
        Timber.d("${presets.tag} presetValueChanged $index [$newValue]")
        listener.activatePreset(presets.tag as StatusBarGroup, index, newValue)
    }

    override fun onClick(view: View?) {
        when (view) {
            binding.flipHorzBtn -> Timber.d("flip horizontal tapped")
            binding.flipVertBtn -> Timber.d("flip vertical tapped")
            in allButtons -> error("Need to handle button click listener")
        }
    }

    /**
     * Each lock checkbox maps to its own listener call. This only runs for user toggles, because
     * setState detaches it while it writes values.
     */
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        when (button) {
            binding.measurementsLockBtn -> listener.measurementsRatioToggled(isChecked)
            binding.rotationLockBtn -> listener.rotateLockToggled(isChecked)
            binding.zoomLockBtn -> listener.zoomLockToggled(isChecked)
            in allCheckBoxes -> error("Need to handle button checked changes")
        }
    }

    /**
     * The visibility given is that of changedView, which may be this view or one of its ancestors.
     * Fields get this as their listener only for VISIBLE; INVISIBLE or GONE sets it to null, so a
     * hidden popup passes on no focus or value events.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        allFields.keys.forEach { field ->
            field.listener = if (visibility == View.VISIBLE) {
                this
            } else {
                null
            }
        }
    }

    /**
     * Clears the edit focus of every presets control, passing false, and does not hide the
     * keyboard as presetChosen does.
     */
    fun isClosing() {
        allPresets.keys.forEach {
            it.clearFieldFocus(false)
        }
    }

    /**
     * When presetValues is null the control is hidden and keeps its old state. A null activeIndex
     * becomes -1: values [a, b] with no active preset give indexSelected -1.
     */
    private fun applyPresets(
            measurementPresets: MeasurementPresets,
            presetValues: StatusBarPresets?,
            displayString: (StatusBarValue) -> String
    ) {
        measurementPresets.isVisible = presetValues != null

        presetValues?.let { presets ->
            measurementPresets.setState(MeasurementPresets.State(
                    values = presets.values.map(displayString),
                    indexSelected = presets.activeIndex ?: -1
            ))
        }
    }

    /**
     * The first active event with no drag in progress records the dimension and asks the listener
     * to start. Later active events send updates whatever dimension they carry, and an inactive
     * event ends the drag. Example: (active, 3), (active, 5), (inactive) gives started, update 3,
     * update 5, ended. If the start is refused, the next active event asks again.
     */
    private fun scrub(statusBarDimension: StatusBarDimension, distance: Float, active: Boolean) {
        Timber.d("scrub $statusBarDimension, $active")
        val scrubbing = currentlyScrubbing
        if (scrubbing == null && active) {
            currentlyScrubbing = statusBarDimension
            if (listener.dimensionChangeStarted(statusBarDimension)) {
                listener.dimensionScrubUpdated(distance)
            } else {
                currentlyScrubbing = null
            }
        } else if (scrubbing != null && active) {
            listener.dimensionScrubUpdated(distance)
        } else if (scrubbing != null && !active) {
            listener.dimensionScrubEnded()
        }
        if (!active) {
            currentlyScrubbing = null
        }
    }
}
