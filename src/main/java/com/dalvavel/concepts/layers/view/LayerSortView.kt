/*
 * A horizontal control that shows a title, a divider and the current sort order. setSortOrder
 * switches the label between automatic and manual and mirrors that in the selected state.
 * setMinimized hides the title and divider and bolds the label. setSide applies the background,
 * ripple and colours, and shows the sort icon on the chosen side. It also passes the same side to
 * the padding and gravity helpers.
 */
package com.dalvavel.concepts.layers.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.LinearLayoutCompat

import com.dalvavel.concepts.common.drawable.ControlTitleBackground
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.drawable.extensions.rippleRoundRectDrawable
import com.dalvavel.concepts.layers.R
import com.dalvavel.concepts.layers.databinding.LayersSortViewContentBinding
import com.dalvavel.concepts.view.extensions.linearLayoutParamsGravity
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.sidedPadding
import com.dalvavel.concepts.view.extensions.visible

class LayerSortView(context: Context, attributeSet: AttributeSet): LinearLayoutCompat(context, attributeSet) {
  private val radius = resources.getDimension(R.dimen.rounded_clip_radius)
  private val binding = LayersSortViewContentBinding.inflate(LayoutInflater.from(context), this)
  private var minimized = false

  init {
    orientation = HORIZONTAL
    setOnHoverListener(HandHover(context))
  }

  fun setSortOrder(automatic: Boolean) {
    binding.sortOrder.text = context.getString(if(automatic) R.string.sort_automatic else R.string.sort_manual)
    // The view is in the selected state exactly when the order is automatic.
    isSelected = automatic
  }

  fun setMinimized(minimized: Boolean) {
    this.minimized = minimized
    if(minimized) {
      binding.title.visible(false)
      binding.sortDivider.visible(false)
      binding.sortOrder.typeface = Typeface.DEFAULT_BOLD
    } else {
      binding.title.visible(true)
      binding.sortDivider.visible(true)
      binding.sortOrder.typeface = Typeface.DEFAULT
    }
    // Changing the typeface alters the label width, so a new measure pass is requested.
    requestLayout()
  }

  fun setSide(right: Boolean, tintColors: TintColors) {
    val background = tintColors.backgroundColor
    this.background = ControlTitleBackground(context, background)
    val foreground = tintColors.foregroundColor
    // The ripple sits in the foreground and uses the same corner radius as the background clip, so
    // it covers the whole control.
    this.foreground = rippleRoundRectDrawable(tintColors, radius)

    binding.sortIconLeft.setTintColor(foreground)
    binding.sortIconRight.setTintColor(foreground)
    // Exactly one of the two icons is shown: the left one unless right is true.
    binding.sortIconLeft.visible(!right)
    binding.sortIconRight.visible(right)
    binding.sortDivider.setBackgroundColor(tintColors.borderColor)

    binding.title.setTextColor(foreground)
    binding.sortOrder.setTextColor(foreground)

    // Padding and gravity take the same right flag as the icon choice, so the control's layout
    // follows the same side.
    sidedPadding(right, 0, context.resources.getDimensionPixelSize(R.dimen.subsection_title_background_padding_end))
    linearLayoutParamsGravity(right)
  }
}
