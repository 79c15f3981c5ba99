/*
 * Rounded header title that inflates its content into itself on construction. It forwards name
 * display, editing, focus and listener calls to the inner title text view. The rounded background
 * also clips the content through the outline, and a layout transition animates size changes.
 */
package com.dalvavel.concepts.view

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

import com.dalvavel.concepts.R
import com.dalvavel.concepts.databinding.HeaderDrawingTitleContentBinding
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

class HeaderDrawingTitle @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this view as parent adds the content as its children during construction, so
     * the binding's views can be used from init onward.
     */
    private val binding = HeaderDrawingTitleContentBinding.inflate(LayoutInflater.from(context), this)

    init {
        background = context.getDrawable(R.drawable.transparent_round_rect)
        // The outline comes from the rounded background, so clipToOutline trims the children to
        // its corners.
        outlineProvider = ViewOutlineProvider.BACKGROUND
        clipToOutline = true

        val transition = LayoutTransition()
        // CHANGING is off by default in LayoutTransition. Enabling it animates bounds changes that
        // are not caused by children being added or removed, such as the title resizing for a new
        // name.
        transition.enableTransitionType(LayoutTransition.CHANGING)
        layoutTransition = transition
    }

    fun updateThemeColors(contentColor: Int, borderColor: Int) {
        binding.titleText.setTextColor(contentColor)
        binding.expandIndicator.setTintColor(borderColor)
    }

    fun setDrawingName(drawing: String) {
        binding.titleText.updateValue(drawing)
        // Setting a name always hides the expand indicator.
        binding.expandIndicator.visible(false)
    }

    fun getDrawingName(): String = binding.titleText.getCurrentText()

    fun editDrawingName() {
        binding.titleText.editDrawingName()
    }

    fun setDrawingNameChangedListener(listener: HeaderTitleText.Listener) {
        binding.titleText.listener = listener
    }

    fun clearEditTextFocus() {
        binding.titleText.clearEditTextFocus()
    }
}
