/*
 * Builds one vertical toolbar button that shows a brush option's icon above its current value
 * text, each child taking half the height. Touches go first to a ToolBarGestureDetector supplied
 * through setGestureDetector, which must be called before any touch arrives. Disabling the button
 * dims the icon and passes the disabled state to the value view's hidden extension. setValue drops
 * updates while disabled. setThemeColors swaps the background and colours the text and icon
 * together.
 */
package com.dalvavel.concepts.toolwheel.view

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat
import com.dalvavel.concepts.brushoptions.BrushOption
import com.dalvavel.concepts.toolwheel.R
import com.dalvavel.concepts.view.extensions.hidden
import com.dalvavel.concepts.view.extensions.setTintColor

class ToolBarOptionView(context: Context, val brushOption: BrushOption) : LinearLayout(context) {
    private val normalTextSize = resources.getDimensionPixelSize(R.dimen.toolbar_pt_size_text)
    private val minimumTextSize = resources.getDimensionPixelSize(R.dimen.toolbar_pt_size_text_min)
    private val iconView: AppCompatImageView
    private val valueView: AppCompatTextView
    /**
     * lateinit: onTouchEvent reads this with no check, so a touch before setGestureDetector throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var gestureDetector: ToolBarGestureDetector

    init {
        val margin = resources.getDimensionPixelSize(R.dimen.toolbar_option_button_padding)

        orientation = VERTICAL

        // Animates the children's layout changes over 200 ms, for example when the value view
        // appears or disappears.
        val transitions = LayoutTransition()
        transitions.setDuration(200L)
        layoutTransition = transitions

        iconView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_INSIDE
            // mutate() gives this view its own drawable state, so later tinting does not spread to
            // other drawables loaded from the same resource.
            context.getDrawable(iconForBrushOption(brushOption))?.let { originalDrawable ->
                setImageDrawable(originalDrawable.mutate())
            }
        }

        valueView = AppCompatTextView(context).apply {
            setTextColor(context.getColor(R.color.black))
            setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize.toFloat())
            // The text shrinks in 1 px steps from the normal size down to the minimum size until
            // it fits.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, minimumTextSize, normalTextSize, 1,
                    TypedValue.COMPLEX_UNIT_PX)
            typeface = Typeface.DEFAULT_BOLD
            gravity = Gravity.CENTER
        }

        // Both children have zero height and weight 1, so they split the height equally. The
        // shared margin goes only above the icon and below the value.
        addView(iconView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f

            topMargin = margin
        })
        addView(valueView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0).apply {
            weight = 1f

            bottomMargin = margin
        })
    }

    fun setGestureDetector(gestureDetector: ToolBarGestureDetector) {
        this.gestureDetector = gestureDetector
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector also gets this view's left and top offsets within its parent. If it does
        // not consume the event, default handling runs.
        return gestureDetector.onTouchEvent(event, left, top) || super.onTouchEvent(event)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        iconView.alpha = if (enabled) 1.0f else 0.4f
        valueView.hidden(!enabled)
    }

    fun setValue(value: String) {
        // A value sent while the button is disabled is dropped. It is not shown when the button is
        // enabled again.
        if (isEnabled) {
            valueView.text = value
        }
    }

    // Hovered until the pointer leaves the view
    override fun onHoverEvent(event: MotionEvent): Boolean {
        // Hover enter and move events leave the view hovered. Only ACTION_HOVER_EXIT clears it.
        isHovered = event.action != MotionEvent.ACTION_HOVER_EXIT
        return super.onHoverEvent(event)
    }

    // MARK: - Theme support

    fun setThemeColors(useLightText: Boolean) {
        setBackgroundResource(
                if (useLightText) R.drawable.toolbar_option_view_background_dark
                else R.drawable.toolbar_option_view_background_light)

        // Light text goes with the dark background, so text and icon always share one contrasting
        // colour.
        val textColor = context.getColor(if (useLightText) R.color.white else R.color.black)
        valueView.setTextColor(textColor)
        iconView.setTintColor(textColor)
    }

    // MARK: - Companion

    companion object {
        /**
         * Returns the drawable resource for an option. None has no icon: error() throws
         * IllegalStateException, so a view built for None fails in init.
         */
        fun iconForBrushOption(brushOption: BrushOption): Int {
            return when (brushOption) {
                BrushOption.Size -> R.drawable.ic_ring_size
                BrushOption.Smoothing -> R.drawable.ic_ring_smoothing
                BrushOption.Opacity -> R.drawable.ic_ring_opacity
                BrushOption.None -> error("No icon for brush option None")
            }
        }
    }
}
