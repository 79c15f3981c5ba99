/*
 * Header view for one brush pack in the gallery. It inflates its layout into itself and shows the
 * pack's name and description.
 */
package com.dalvavel.concepts.brushes.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalvavel.concepts.brushes.databinding.BrushGalleryPackTitleBinding
import com.dalvavel.concepts.common.model.BrushPack
import com.dalvavel.concepts.view.extensions.visible

class BrushesGalleryPackTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: BrushGalleryPackTitleBinding = BrushGalleryPackTitleBinding.inflate(
        LayoutInflater.from(context), this, true)

    fun setBrushPack(brushPack: BrushPack) {
        binding.title.text = brushPack.name
        binding.description.text = brushPack.description
        binding.description.tooltipText = brushPack.description
        // A description that is empty or only whitespace, such as " ", passes false here, so the
        // header can show just the title.
        binding.description.visible(brushPack.description.isNotBlank())
    }
}
