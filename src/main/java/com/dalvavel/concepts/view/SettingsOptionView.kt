/*
 * A settings tile shows an icon circle with a label below it and an optional centered title, a
 * lock badge and a selected (bold) state. The tile inflates its content into itself at
 * construction. Callers fill it through one of the bind overloads and recolor it later through
 * tintContent or updateLightDark, which read the injected colorStates. That means injection must
 * have happened before either is called. setCircleTintable changes only what the next tintContent
 * call does; it does not recolor on its own.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalvavel.concepts.common.R
import com.dalvavel.concepts.common.databinding.SettingsOptionViewContentBinding
import com.dalvavel.concepts.extensions.lightColor
import com.dalvavel.concepts.view.extensions.ColorStates
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SettingsOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : Hilt_SettingsOptionView(context, attrs, defStyleAttr), Tintable {
  private val binding: SettingsOptionViewContentBinding
  /**
   * Read only by tintContent. When false, the circle keeps its own background and tint, and only
   * the foreground and lock badge are recolored.
   */
  private var circleIsTintable = true

  init {
    // The third argument attaches the inflated content directly to this layout, so no separate
    // addView is needed.
    binding = SettingsOptionViewContentBinding.inflate(LayoutInflater.from(context), this, true)
    background = context.getDrawable(R.drawable.settings_option_item_background)
    isFocusable = true
    // Clips the icon and its background to the view outline, so images follow the background's
    // shape.
    binding.iconView.clipToOutline = true
  }

  /**
   * lateinit, so tintContent and updateLightDark throw if they run before this field is set.
   */
  @Inject
  lateinit var colorStates: ColorStates

  override fun tintContent(backgroundColor: Int, foregroundColor: Int) {
    binding.descriptionView.setTextColor(colorStates.textColors(foregroundColor.lightColor()))
    binding.titleView.setTextColor(foregroundColor)
    val textLight = backgroundColor.lightColor()
    binding.iconView.run {
      // The flag is forced to true whenever the circle is not tintable. For example, a dark
      // background with tinting off still picks the true variant. The result must resolve to a
      // drawable because of the !!, and mutate keeps later changes from reaching other users of
      // the same drawable.
      foreground = context.getDrawable(colorStates.settingsCircleForeground((textLight).or(!circleIsTintable)))!!.mutate()
      if (circleIsTintable) {
        binding.lockedView.setTintColor(colorStates.textColor(textLight, false))
        setTintColor(foregroundColor)
        setBackgroundResource(if (textLight) R.drawable.settings_option_background_light else R.drawable.settings_option_background_dark)
      } else {
        binding.lockedView.setTintColor(colorStates.textColor(true, false))
      }
    }
  }

  fun setCircleTintable(tintable: Boolean) {
    // Takes effect only on the next tintContent call.
    this.circleIsTintable = tintable
  }

  fun overrideWidth(width: Int) {
    // Changes the params object in place without requestLayout, so the new width shows only after
    // the next layout pass.
    binding.settingsOption.layoutParams.width = width
  }

  override fun setEnabled(enabled: Boolean) {
    super.setEnabled(enabled)
    binding.iconView.apply {
      alpha = if (enabled) 1f else 0.5f
      // A later setEnabled(true) restores the elevation that bind drops for locked tiles.
      elevation = if (enabled) context.resources.getDimension(R.dimen.settings_option_circle_elevation) else 0f
    }
  }

  override fun setSelected(selected: Boolean) {
    super.setSelected(selected)
    binding.descriptionView.setTypeface(if (selected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
  }

  fun bind(background: Drawable?, labelText: String, icon: Drawable? = null, scaleType: ImageView.ScaleType = ImageView.ScaleType.CENTER_CROP, centerText: String? = null, isLocked: Boolean = false) {
    binding.iconView.setImageDrawable(icon)
    // A null centerText leaves the title's previous text and visibility untouched.
    if (centerText != null) {
      binding.titleView.text = centerText
      binding.titleView.visibility = View.VISIBLE
    }
    if (isLocked) {
      binding.iconView.elevation = 0f
    }
    binding.lockedView.visible(isLocked)
    binding.descriptionView.text = labelText
    binding.iconView.background = background
    binding.iconView.scaleType = scaleType
  }

  fun bind(labelText: String, tag: Any, centerText: String) {
    binding.titleView.visibility = View.VISIBLE
    binding.titleView.text = centerText
    // The tag is stored on the tile itself, not on its children, so click handlers receiving this
    // view can read it.
    this.tag = tag
    binding.descriptionView.text = labelText
  }

  fun updateLightDark(lightMode: Boolean, background: Drawable, foreground: Drawable) {
    val conceptsText = context.conceptsText(lightMode)
    binding.iconView.setTintColor(conceptsText)
    binding.descriptionView.setTextColor(colorStates.textColors(!lightMode))
    // mutate keeps the tint and state changes on this tile from reaching other users of the same
    // drawable.
    binding.iconView.background = background.mutate()
    binding.iconView.foreground = foreground.mutate()
  }

  fun updateIcon(newIcon: Drawable) {
    binding.iconView.setImageDrawable(newIcon)
  }

  fun updateBackground(newBackground: Drawable) {
    binding.iconView.background = newBackground
  }

  fun setLocked(locked: Boolean) {
    binding.lockedView.visible(locked)
  }
}
