/*
 * An image button showing an eye icon from a level-list drawable, where the level selects the
 * visible or hidden image. Its tint and background are set separately by the caller.
 */
package com.dalvavel.concepts.layers.view

import android.content.Context
import android.graphics.drawable.LevelListDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageButton

import com.dalvavel.concepts.layers.R
import com.dalvavel.concepts.layers.drawable.LayerVisibilityBackground

class LayerVisibilityButton(context: Context, attributeSet: AttributeSet): AppCompatImageButton(context, attributeSet) {
  private val eyeDrawable: LevelListDrawable

  init {
    isClickable = true
    eyeDrawable = context.getDrawable(R.drawable.layers_visibility) as LevelListDrawable
    // The drawable is mutated so level and tint changes stay on this button rather than on other
    // users of the same resource.
    setImageDrawable(eyeDrawable.mutate())
  }

  fun setLayerData(visible: Boolean) {
    // 0: invisible, 1: visible
    setImageLevel(if(visible) 1 else 0)
  }

  fun setForegroundColor(color: Int) {
    eyeDrawable.setTint(color)
  }

  fun setBackgroundEffect(tintColor: Int, borderColor: Int) {
    // Each call builds a new background drawable from the two colours.
    background = LayerVisibilityBackground.create(tintColor, borderColor)
  }
}
