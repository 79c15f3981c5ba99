/*
 * Header bar control holding a list of action buttons, an ellipsis button, a pro label and three
 * toggles, all looked up by id once inflation finishes. Callers report canvas focus with onCanvas
 * and whether toggles are wanted with includeToggles, and the two flags together decide toggle
 * visibility. Each layout pass decides whether the ellipsis shows. Orientation flips switch the
 * list direction and the label size, then request a new layout.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.drawable.ToggleBackground
import com.dalvavel.concepts.drawable.extensions.rippleDrawable
import com.dalvavel.concepts.drawable.extensions.rippleDrawableWithHover
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.setControlBackground
import com.dalvavel.concepts.view.extensions.setTint
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

class HeaderButtonsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * True when the inner list lays out in a row; onLayout reads it to decide whether the ellipsis
     * may appear.
     */
    val isHorizontal: Boolean get() = buttonsList.orientation == LinearLayoutCompat.HORIZONTAL

    private lateinit var ellipsisButton: ImageButton
    private lateinit var buttonsList: HeaderButtonsLinearContainerView
    private lateinit var proButton: TextView
    private lateinit var togglesList: List<View>
    /**
     * Null until onCanvas is first called, so includeToggles can tell "no state yet" apart from
     * false.
     */
    private var onCanvas: Boolean? = null
    private var includeToggleButtons: Boolean = false


    override fun onFinishInflate() {
        super.onFinishInflate()
        // Each lookup uses !!, so a layout missing any of these ids throws here; every other
        // method depends on these lateinit fields and must not run before inflation finishes.
        ellipsisButton = findViewById<ImageButton>(R.id.ellipsisButton)!!
        buttonsList = findViewById<HeaderButtonsLinearContainerView>(R.id.buttonsList)!!
        proButton = findViewById<TextView>(R.id.proButton)!!
        // The order is fixed: index 0 is precision, 1 is layers and 2 is objects, and
        // setToggleStates and setTogglesVisible rely on these positions.
        togglesList = listOf(
            findViewById<View>(R.id.precisionButton)!!,
            findViewById<View>(R.id.layersButton)!!,
            findViewById<View>(R.id.objectsButton)!!
        )
    }

    fun setToggleStates(precisionToggleState: Boolean, layersToggleState: Boolean, objectsToggleState: Boolean) {
        togglesList[0].isSelected = precisionToggleState
        togglesList[1].isSelected = layersToggleState
        togglesList[2].isSelected = objectsToggleState
    }

    fun setTogglesClickListener(clickListener: OnClickListener) {
        togglesList.forEach { toggleView -> toggleView.setOnClickListener(clickListener) }
    }

    fun onCanvas(focussed: Boolean) {
        // A repeated call with the same value does nothing, so it triggers no extra relayout.
        if (onCanvas != focussed) {
            onCanvas = focussed
            setTogglesVisible(focussed)
            requestLayout()
        }
    }

    private fun setTogglesVisible(focussed: Boolean) {
        // Toggles show only when focused and included; for example, focused true with include
        // false hides them.
        val visible = focussed && includeToggleButtons
        togglesList[0].visible(visible)
        togglesList[1].visible(visible)
        // The objects toggle is hidden whatever the inputs.
        togglesList[2].visible(false)
    }

    fun includeToggles(include: Boolean) {
        includeToggleButtons = include
        // Before the first onCanvas call the flag is only stored, and it takes effect on the next
        // onCanvas or flipOrientation.
        onCanvas?.let { setTogglesVisible(it) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // This runs after super has laid out the children, so the container's sizes are known. The
        // ellipsis appears only in the horizontal row when the buttons do not fit, and never in
        // vertical mode.
        buttonsList.setVisibleIfSpace()
        ellipsisButton.visible(isHorizontal && !buttonsList.hasEnoughSpace())
    }

    fun updateBackground(tintColor: Int, tintColors: TintColors) {
        setControlBackground(tintColors)

        // update overflow button.
        ellipsisButton.setTintColor(tintColor)
        ellipsisButton.foreground = rippleDrawable(tintColor)

        // update the buttons.
        for (button in buttonsList.children()) {
            // The first matching branch wins. Children of any other type keep their content color
            // but still get the background and ripple updates below.
            when (button) {
                is HeaderAccountButton -> button.setTintColor(tintColor)
                is ImageButton -> button.setTintColor(tintColor)
                is TextView -> button.setTextColor(tintColor)
            }

            // Buttons without a background are skipped. Otherwise SRC_ATOP paints the border color
            // only where the background already has pixels, which keeps its shape.
            button.background?.run {
                colorFilter = PorterDuffColorFilter(tintColors.borderColor, PorterDuff.Mode.SRC_ATOP)
                invalidateSelf()
            }

            button.foreground = rippleDrawableWithHover(tintColors)
        }

        // Each toggle gets a new background drawable built from the border color.
        togglesList.forEach { it.background = ToggleBackground(tintColors.borderColor) }
    }

    fun flipOrientation() {
        // This inverts the ellipsis visibility, and the requestLayout below lets onLayout set it
        // again from orientation and space.
        ellipsisButton.visible(ellipsisButton.visibility != View.VISIBLE)

        buttonsList.orientation = if (buttonsList.orientation == LinearLayoutCompat.VERTICAL) LinearLayoutCompat.HORIZONTAL else LinearLayoutCompat.VERTICAL

        // The label uses smaller text in the vertical column, 10 against 14 in the row.
        proButton.textSize = if (buttonsList.orientation == LinearLayoutCompat.VERTICAL) {
            10f
        } else {
            14f
        }

        // With no canvas state reported yet, the toggles are hidden.
        setTogglesVisible(onCanvas ?: false)
        requestLayout()
    }

    fun resetToHorizontal() {
        // Nothing happens when the list is already horizontal, so repeated calls flip at most
        // once.
        if (buttonsList.orientation == LinearLayoutCompat.VERTICAL) {
            flipOrientation()
        }
    }

    fun addDModeButton(clickListener: OnClickListener) {
        // The id check keeps at most one such button in the list, however often this is called.
        if (buttonsList.findViewById<View>(R.id.dev_mode_button) == null) {
            val imageButton = ImageButton(context)
            imageButton.background = null
            imageButton.id = R.id.dev_mode_button
            imageButton.setImageResource(R.drawable.d)
            imageButton.scaleType = ImageView.ScaleType.CENTER_INSIDE
            imageButton.setTint(R.color.dark_gray)
            // The button is square, with a side equal to the header item width dimension, and is
            // appended after the existing buttons.
            val buttonSize = resources.getDimensionPixelSize(R.dimen.header_bar_button_item_width)
            buttonsList.addView(
                imageButton, LinearLayoutCompat.LayoutParams(
                    buttonSize, buttonSize
                )
            )
            imageButton.setOnClickListener(clickListener)
        }
    }

    fun removeDModeButton() {
        // Nothing happens when the button is absent. Otherwise its listener is cleared before the
        // view is removed.
        buttonsList.findViewById<View>(R.id.dev_mode_button)?.let { imageButton ->
            imageButton.setOnClickListener(null)
            buttonsList.removeView(imageButton)
        }
    }
}
