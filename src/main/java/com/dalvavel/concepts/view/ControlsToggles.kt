/*
 * Shows a horizontal strip of precision, layers and objects toggle buttons, with the objects
 * button hidden from the start. The owner wires one shared click listener and pushes selection
 * states. updateBackground recolours the strip and gives each image button a new ToggleBackground,
 * which setToggleMarkerHeight then adjusts.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton

import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat

import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.databinding.ControlsTogglesContentBinding
import com.dalvavel.concepts.drawable.ToggleBackground
import com.dalvavel.concepts.drawable.extensions.rippleDrawableWithHover
import com.dalvavel.concepts.view.extensions.children
import com.dalvavel.concepts.view.extensions.setControlBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

class ControlsToggles @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val binding = ControlsTogglesContentBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = HORIZONTAL

        // Children are drawn only inside this view's outline.
        clipChildren = true
        clipToOutline = true
        binding.objectsButton.visible(false)
    }

    /**
     * One listener serves all three buttons, so it must tell them apart by the view it receives.
     */
    fun setToggleClickListener(clickListener: OnClickListener) {
        binding.layersButton.setOnClickListener(clickListener)
        binding.precisionButton.setOnClickListener(clickListener)
        binding.objectsButton.setOnClickListener(clickListener)
    }

    fun setToggleStates(precision: Boolean, layers: Boolean, objects: Boolean) {
        binding.precisionButton.isSelected = precision
        binding.layersButton.isSelected = layers
        binding.objectsButton.isSelected = objects
    }

    /**
     * Only ImageButton children whose background is a ToggleBackground are changed; others are
     * skipped.
     */
    fun setToggleMarkerHeight(height: Int) {
        children()
            .filterIsInstance<ImageButton>()
            .forEach {
                (it.background as? ToggleBackground)?.setBarHeight(height)
            }
    }

    /**
     * Each call creates new ToggleBackground instances, so a marker height set earlier is not
     * carried over, and setToggleMarkerHeight must be called again afterwards.
     */
    fun updateBackground(@ColorInt foregroundColor: Int, tintColors: TintColors) {
        setControlBackground(tintColors)
        children()
            .filterIsInstance<ImageButton>()
            .forEach { button ->
                button.setTintColor(foregroundColor)
                button.foreground = rippleDrawableWithHover(tintColors)
                button.background = ToggleBackground(tintColors.borderColor)
            }
    }
}
