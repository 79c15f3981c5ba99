/*
 * Shows a popup of layer actions and an opacity slider, and forwards each button tap and slider
 * drag to the optional listener. The caller configures it with the chained setters showActions,
 * showLabel, showOpacity and setOpacity, which each return the view, and styles it with
 * setThemeColors. The slider reports begin, change and end through ChangeListener. Each change
 * first moves the handle and rewrites the percent text, then notifies the listener. The slider's
 * minimum width is recomputed when the view is attached and whenever it becomes visible.
 */
package com.dalvavel.concepts.layers.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalvavel.concepts.OpacityFormatter
import com.dalvavel.concepts.common.input.HandHover
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.ui.LayerMenuAction
import com.dalvavel.concepts.extensions.dpToPx
import com.dalvavel.concepts.extensions.isLargeScreenWidth
import com.dalvavel.concepts.layers.LayerOptionsListener
import com.dalvavel.concepts.layers.R
import com.dalvavel.concepts.layers.databinding.LayerOptionsPopupContentBinding
import com.dalvavel.concepts.view.extensions.setPopupBackground
import com.dalvavel.concepts.view.tintRippleBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

import java.util.EnumSet

class LayerOptionsPopupView(context: Context): FrameLayout(context), OpacitySliderView.ChangeListener
{
  // Receives values already scaled to 0–100 by updateOpacityViews.
  private val percentageFormatter = OpacityFormatter(0)

  // While this is null, every button tap and slider event is dropped by the safe calls, and only
  // the views update.
  var listener: LayerOptionsListener? = null

  private val binding = LayerOptionsPopupContentBinding.inflate(LayoutInflater.from(context), this, true)
  // These buttons share one tint, hover and ripple in setThemeColors. infoBtn is left out and
  // themed separately with the subdued colour.
  private val allButtons = listOf(
    binding.selectBtn, binding.focusBtn, binding.unfocusBtn, binding.copyBtn, binding.mergeBtn,
    binding.lockBtn, binding.deleteBtn, binding.labelBtn, binding.settingsButton
  )

  init {
    clipToOutline = true
    // A clickable root consumes touches on the popup's empty areas, so they are not delivered to
    // views behind it.
    isClickable = true
    isFocusable = false

    // Set up handlers here
    binding.selectBtn.setOnClickListener { listener?.layerSelectAll() }
    binding.focusBtn.setOnClickListener { listener?.layerFocus() }
    binding.unfocusBtn.setOnClickListener { listener?.layerUnfocus() }
    binding.copyBtn.setOnClickListener { listener?.layerCopy() }
    binding.mergeBtn.setOnClickListener { listener?.layerMerge() }
    binding.lockBtn.setOnClickListener { listener?.layerLock() }
    binding.deleteBtn.setOnClickListener { listener?.layerDelete() }
    binding.labelBtn.setOnClickListener { listener?.layerEditName() }
    binding.settingsButton.setOnClickListener { listener?.layerConfigure() }

    // The init call below runs before any listener can be assigned, so it only sets the handle and
    // the text to 100.
    binding.opacitySlider.changeListener = this

    binding.infoBtn.setOnClickListener { listener?.infoButton() }

    // Start at full opacity.
    onPercentChanged(1f)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // The width is read from the resources at attach time rather than cached, so it follows the
    // current screen width.
    updateSliderMinimumWidth()
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (visibility == View.VISIBLE) {
      updateSliderMinimumWidth()
    }
  }

  // Larger screens get a wider minimum slider width.
  private fun updateSliderMinimumWidth() {
    val params = binding.opacitySlider.layoutParams as ConstraintLayout.LayoutParams
    val isLargeScreen = context.resources.isLargeScreenWidth()
    // Large screens get at least 230dp, other screens 170dp, converted to pixels.
    params.matchConstraintMinWidth = (if(isLargeScreen) 230 else 170).dpToPx()
  }

  fun setThemeColors(tintColors: TintColors) {
    val drawableColor = tintColors.lightBackgroundColor

    setPopupBackground(tintColors.backgroundColor)

    allButtons.forEach {
      it.setTintColor(tintColors.foregroundColor)
      it.setOnHoverListener(HandHover(context))
      it.tintRippleBackground(drawableColor)
    }

    // This runs after the loop so the danger colour replaces the foreground tint the loop gave
    // deleteBtn.
    binding.deleteBtn.setTintColor(context.getColor(R.color.danger))

    binding.opacitySlider.setThemeColors(tintColors)
    binding.percentText.setTextColor(tintColors.subduedTextColor)
    binding.overlayTitle.setTextColor(tintColors.foregroundColor)

    binding.infoBtn.tintRippleBackground(drawableColor)
    binding.infoBtn.setTintColor(tintColors.subduedTextColor)
  }

  fun showActions(menuActions : EnumSet<LayerMenuAction>): LayerOptionsPopupView {
    // One button serves both actions. An Unlock entry means the layer is currently locked, so the
    // locked icon and the unlock tooltip are shown.
    binding.lockBtn.visible(menuActions.contains(LayerMenuAction.Lock) || menuActions.contains(LayerMenuAction.Unlock))
    updateLockedState(menuActions.contains(LayerMenuAction.Unlock))

    binding.deleteBtn.visible(menuActions.contains(LayerMenuAction.Delete))
    binding.copyBtn.visible(menuActions.contains(LayerMenuAction.Duplicate))
    binding.mergeBtn.visible(menuActions.contains(LayerMenuAction.MergeDown))
    binding.selectBtn.visible(menuActions.contains(LayerMenuAction.Select))
    binding.settingsButton.visible(menuActions.contains(LayerMenuAction.Configure))
    binding.focusBtn.visible(menuActions.contains(LayerMenuAction.Focus))
    binding.unfocusBtn.visible(menuActions.contains(LayerMenuAction.Unfocus))

    return this
  }

  private fun updateLockedState(locked: Boolean) {
    binding.lockBtn.setImageResource(if(locked) R.drawable.ic_buttons_light_ui_filters_locked else R.drawable.ic_buttons_light_ui_filters_unlocked)
    binding.lockBtn.tooltipText = context.getString(if(locked) R.string.unlock_layer else R.string.lock_layer)
  }

  fun showLabel(show: Boolean): LayerOptionsPopupView {
    binding.labelBtn.visible(show)

    return this
  }

  fun showOpacity(show: Boolean): LayerOptionsPopupView {
    binding.opacitySlider.visible(show)
    binding.percentText.visible(show)

    return this
  }

  // Unlike onPercentChanged, this does not notify the listener, so pushing an external value into
  // the popup is not reported back as a user change.
  fun setOpacity(opacity: Float): LayerOptionsPopupView {
    updateOpacityViews(opacity)
    return this
  }

  override fun onPercentChangedBegin()
  {
    listener?.layerOpacityChangeBegin()
  }

  override fun onPercentChanged(percentage: Float)
  {
    updateOpacityViews(percentage)

    // The views are updated before the listener is called, so the handle and text already match
    // when it runs.
    listener?.layerOpacityChanged(percentage)
  }

  override fun onPercentChangedEnded(percentage: Float)
  {
    updateOpacityViews(percentage)

    listener?.layerOpacityChangeEnded(percentage)
  }

  private fun updateOpacityViews(percentageValue: Float)
  {
    binding.opacitySlider.setHandlePosition(percentageValue)
    // For example, 0.5 becomes 50 before formatting.
    binding.percentText.text = percentageFormatter.format(percentageValue * 100f)
  }
}
