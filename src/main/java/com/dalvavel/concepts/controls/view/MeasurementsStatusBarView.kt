/*
 * A status bar strip shows five measurement fields (rotation, zoom, width, height, length), each
 * tagged with its StatusBarDimension, and turns gestures on their shared container into requests
 * to an outside FieldListener. A gesture is matched to a field by its horizontal position, and
 * when the listener refuses an edit or reset the field wobbles instead. Focus and value events
 * from each field come back through StatusBarPropertyField.Listener and are forwarded.
 * focusInvokedByUser and scrollingDimension carry state between the gesture callbacks and those
 * reports. setState pushes display text and raw values into the fields, and a flipper switches
 * between a minimal button and the full layout.
 */
package com.dalvavel.concepts.controls.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.controls.databinding.StatusbarPropertiesContentBinding
import com.dalvavel.concepts.core.ui.StatusBarDimension
import com.dalvavel.concepts.core.ui.StatusBarInlineState
import com.dalvavel.concepts.core.ui.StatusBarValue
import com.dalvavel.concepts.drawable.extensions.rippleDrawableWithHover
import com.dalvavel.concepts.view.hideKeyboard
import com.dalvavel.concepts.view.extensions.containsX
import androidx.core.view.isVisible
import com.dalvavel.concepts.view.extensions.setClicksListener
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import com.dalvavel.concepts.view.extensions.withinView
import timber.log.Timber
import kotlin.math.roundToInt

class MeasurementsStatusBarView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), StatusBarPropertyField.Listener {

    interface FieldListener {

        /**
         * Returning false refuses the edit: focusGained then drops focus and wobbles the field,
         * and processScrub does not claim the dimension.
         */
        fun onRequestEdit(field: StatusBarDimension): Boolean

        /**
         * Returning false, or having no listener, makes the clicked field wobble.
         */
        fun onRequestReset(field: StatusBarDimension): Boolean

        fun onEditingEnded()

        fun onValueChanged(newValue: String)

        /**
         * Called for every active scrub event while scrubbing is enabled, even when no field has
         * been claimed.
         */
        fun onValueScrubbed(dx: Float)

    }

    var fieldListener: FieldListener? = null

    var onShowPopup: (() -> Unit)? = null

    var propertiesInteraction: (() -> Unit)? = null

    /**
     * While false, processScrub ignores all scrub events, so no edit is requested and nothing is
     * forwarded.
     */
    var scrubbingEnabled: Boolean = false

    private val binding = StatusbarPropertiesContentBinding.inflate(LayoutInflater.from(context), this, true)

    private val stringLength: String = context.getString(R.string.prefix_length)
    private val stringWidth: String = context.getString(R.string.prefix_width)
    private val stringHeight: String = context.getString(R.string.prefix_height)

    /**
     * Set only by the third container callback and cleared by focusLost and focusProperty.
     * focusGained asks the listener for permission only while it is true, so focus set from code
     * skips that check.
     */
    private var focusInvokedByUser: Boolean = false
    /**
     * Non-null only while a scrub gesture holds an edit that the listener granted.
     */
    private var scrollingDimension: StatusBarDimension? = null

    /**
     * Lookups use firstOrNull over this list, and each field is identified by the tag set in init.
     */
    val allFields: List<StatusBarPropertyField> = listOf(
            binding.rotationField,
            binding.zoomField,
            binding.widthField,
            binding.heightField,
            binding.lengthField)

    fun binding(): StatusbarPropertiesContentBinding = binding

    init {
        clipChildren = true
        clipToOutline = true

        binding.propertiesContainer.setOnHoverListener(HandHover(context))

        // Every field in allFields needs a tag, because the callbacks cast tag to
        // StatusBarDimension with a non-null cast.
        binding.rotationField.tag = StatusBarDimension.Rotation
        binding.zoomField.tag = StatusBarDimension.Zoom
        binding.widthField.tag = StatusBarDimension.Width
        binding.heightField.tag = StatusBarDimension.Height
        binding.lengthField.tag = StatusBarDimension.Length
        binding.rotationField.setAsNumberInput(true)
        binding.zoomField.setAsNumberInput()

        minimumWidth = resources.getDimensionPixelSize(R.dimen.statusbar_property_min_width)

        // Registering this view as the listener routes each field's focus and value events through
        // the overrides below.
        allFields.forEach {
            it.showLabel()
            it.listener = this
        }

        binding.propertiesContainer.isFocusable = false
        binding.propertiesContainer.isClickable = true

        binding.propertiesContainer.setClicksListener(
                { _, _ ->
                    openPopup()
                },
                { x, _ ->
                    propertiesInteraction?.invoke()
                    val clickedField = allFields.firstOrNull { clickedOn(it, x) }
                    if (clickedField != null) {
                        // The == true check treats a missing listener the same as a refused reset.
                        val resetSuccess = fieldListener?.onRequestReset(clickedField.tag as StatusBarDimension) == true
                        if (!resetSuccess) {
                            clickedField.wobble()
                        }
                    }
                    // Edit focus is cleared whether or not a field was hit or the reset succeeded.
                    clearEditTextFocus()
                },
                { x, _ ->
                    propertiesInteraction?.invoke()
                    // Set before showEdit, so the focusGained that follows sees a user request and
                    // asks the listener for permission.
                    focusInvokedByUser = true
                    allFields.firstOrNull { clickedOn(it, x) }?.showEdit()
                },
                { dx, x, active ->
                    processScrub(active, x, dx)
                })

        binding.measurementsMinimalButton.setOnClickListener { openPopup() }

        isFocusable = true
        isFocusableInTouchMode = true
        defaultFocusHighlightEnabled = false
    }

    private fun clickedOn(field: View, x: Int): Boolean {
        // Fields that are not visible never match, so a hidden field cannot take a gesture.
        return field.isVisible && field.containsX(x)
    }

    override fun focusGained(field: StatusBarPropertyField) {
        // For example, after a user request on the zoom field, onRequestEdit(Zoom) returning false
        // or null clears its focus and wobbles it.
        if (focusInvokedByUser && fieldListener?.onRequestEdit(field.tag as StatusBarDimension) != true) {
            field.clearEditTextFocus()
            field.wobble()
        }
    }

    override fun focusLost(field: StatusBarPropertyField) {
        focusInvokedByUser = false
        fieldListener?.onEditingEnded()
    }

    override fun valueChanged(field: StatusBarPropertyField, newValue: String) {
        fieldListener?.onValueChanged(newValue)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // Checked only on ACTION_DOWN. Super's result is returned, so the touch is still
        // dispatched as usual.
        if (ev.action == MotionEvent.ACTION_DOWN && editTextsFocusedUserClickedOutside(ev)) {
            clearEditTextFocus()
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun focusProperty(field: StatusBarDimension) {
        // Marks the focus as coming from code, so focusGained will not ask the listener and undo
        // it.
        focusInvokedByUser = false
        val statusBarField = allFields.firstOrNull { it.tag == field }
        statusBarField?.showEdit()
    }

    fun clearFocusProperty(field: StatusBarDimension) {
        val statusBarField = allFields.firstOrNull { it.tag == field }
        if(statusBarField != null) {
            statusBarField.showLabel()
            statusBarField.clearFocus()
        }
    }

    private fun processScrub(active: Boolean, x: Float, dx: Float) {
        if (scrubbingEnabled) {
            // Example: a scrub starts over the width field and onRequestEdit(Width) returns true,
            // so Width is stored. Later active events skip the lookup and send only dx. The first
            // inactive event calls onEditingEnded once and clears the claim.
            val currentlyScrollingProperty = scrollingDimension != null
            if (active) {
                if (!currentlyScrollingProperty) {
                    // The float x is rounded so it can be hit-tested the same way as clicks.
                    val field = allFields.firstOrNull { clickedOn(it, x.roundToInt()) }?.tag as StatusBarDimension?
                    if (field != null && fieldListener?.onRequestEdit(field) == true) {
                        scrollingDimension = field
                    }
                }
                fieldListener?.onValueScrubbed(dx)
            } else {
                if (currentlyScrollingProperty) {
                    fieldListener?.onEditingEnded()
                }
                scrollingDimension = null
            }
            Timber.d("scroll $dx $scrollingDimension, $active")
        }
    }

    private fun openPopup() {
        propertiesInteraction?.invoke()
        onShowPopup?.invoke()
        // Ends any inline edit before the popup is shown.
        allFields.forEach { it.clearEditTextFocus() }
    }

    private fun editTextsFocusedUserClickedOutside(ev: MotionEvent): Boolean {
        // True only when some field is editing and the touch lands outside propertiesContainer.
        if (allFields.any { it.isEditing() }
                && !ev.withinView(binding.propertiesContainer)) {
            return true
        }
        return false
    }

    fun clearEditTextFocus() {
        allFields.forEach { it.clearEditTextFocus() }
        context.hideKeyboard(this)
    }

    fun setThemeColors(tintColors: TintColors) {
        val bodyText = tintColors.foregroundColor
        binding.propertiesContainer.foreground = rippleDrawableWithHover(tintColors)
        allFields.forEach { it.setTextColor(bodyText) }

        binding.expandIndicator.setTintColor(tintColors.borderColor)
        binding.zoomLocked.setTintColor(bodyText)
        binding.rotationLocked.setTintColor(bodyText)
        binding.measurementsMinimalButton.setTintColor(bodyText)
    }

    fun setState(state: StatusBarInlineState, displayString: (StatusBarValue) -> String) {
        Timber.d("setState: $state")
        // A missing state entry passes null for both the display text and the raw value.
        binding.rotationField.setState(state.rotation?.value?.let { displayString(it) }, state.rotation?.value?.value)
        binding.zoomField.setState(state.zoom?.value?.let { displayString(it) }, state.zoom?.value?.value)
        // Length, width and height get a label prefix read from string resources. Width and height
        // come from the first and second values of bounds.
        binding.lengthField.setState(state.length?.value?.let { "${stringLength}: ${displayString(it)}" }, state.length?.value?.value)
        binding.widthField.setState(state.bounds?.firstValue?.let { "${stringWidth}: ${displayString(it)}" }, state.bounds?.firstValue?.value)
        binding.heightField.setState(state.bounds?.secondValue?.let { "${stringHeight}: ${displayString(it)}" }, state.bounds?.secondValue?.value)

        // The == true check hides the lock icon when the state entry is null.
        binding.zoomLocked.visible(state.zoom?.locked == true)
        binding.rotationLocked.visible(state.rotation?.locked == true)
    }

    fun setUseMinimumMode(minimumMode: Boolean) {
        // Child 0 is the minimum layout, and getInMinimumMode reads the same index.
        binding.minMaxModeFlipper.displayedChild = if (minimumMode) 0 else 1
    }

    fun getInMinimumMode(): Boolean {
        return binding.minMaxModeFlipper.displayedChild == 0
    }

}
