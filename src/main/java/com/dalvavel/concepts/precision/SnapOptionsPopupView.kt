/*
 * Builds a popup holding the snap settings for drawing and for editing. Four tappable tiles are
 * made in code and placed in two horizontal scrollers, while five switches come from the inflated
 * layout. Taps and switch changes are forwarded to the listener as notifications that carry no
 * value. setSnapOptions pushes the canvas state into the controls while the popup is disabled, so
 * those programmatic changes are not echoed back to the listener. setThemeColors restyles the
 * popup for a light or dark background.
 */
package com.dalvavel.concepts.precision

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementWhileDrawing
import com.dalvavel.concepts.core.ui.CanvasPrecisionSnapElementWhileEditing
import com.dalvavel.concepts.databinding.SnapOptionsPopupContentBinding
import com.dalvavel.concepts.view.AutoHorizontalScrollView
import com.dalvavel.concepts.view.SettingsOptionView
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.conceptsTextDisabled
import com.dalvavel.concepts.view.extensions.setPopupBackground
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.tintRippleBackground

/**
 * The lint suppression is needed because the only constructor also takes a listener, so this view
 * is built in code rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class SnapOptionsPopupView(
    context: Context,
    private val listener: SnapOptionsListener
) : FrameLayout(context) {

  /**
   * The layout is inflated straight into this FrameLayout with attachToRoot set to true, so its
   * views are this popup's children.
   */
  val binding: SnapOptionsPopupContentBinding

  val snapToGridWhileDrawing: SettingsOptionView
  val alignToGridWhileDrawing: SettingsOptionView
  /**
   * These getters read through to the binding and keep no state of their own.
   */
  val allowTurns: SwitchCompat get() = binding.allowTurnsToggle
  val allowTraceback: SwitchCompat get() = binding.allowTracebackToggle
  val autocomplete: SwitchCompat get() = binding.autocompleteToggle
  val activeLayerOnlyDrawing: SwitchCompat get() = binding.activeLayerOnlyDrawing

  val snapToGridWhileEditing: SettingsOptionView
  val keyPointsWhileEditing: SettingsOptionView
  val activeLayerOnlyEditing: SwitchCompat get() = binding.activeLayerOnlyEditing

  /**
   * allOptionViews drives the tile width and the light/dark drawables, and switches drives the
   * thumb tint, so any new tile or switch must be added to the matching list.
   */
  private val allOptionViews: List<SettingsOptionView>
  private val switches: List<SwitchCompat>

  init {
    clipToOutline = true
    isClickable = true
    isFocusable = false

    // This must run before any switch getter or binding use below, since binding is only assigned
    // here.
    binding = SnapOptionsPopupContentBinding.inflate(LayoutInflater.from(context), this, true)

    snapToGridWhileDrawing = SettingsOptionView(context).apply {
      bind(
          context.getDrawable(R.drawable.settings_option_background_light),
          context.getString(R.string.precision_grid_snap),
          context.getDrawable(R.drawable.ic_snaptogrid),
          ImageView.ScaleType.CENTER_INSIDE
      )
    }
    alignToGridWhileDrawing = SettingsOptionView(context).apply {
      bind(
          context.getDrawable(R.drawable.settings_option_background_light),
          context.getString(R.string.precision_grid_align),
          context.getDrawable(R.drawable.ic_aligntogrid),
          ImageView.ScaleType.CENTER_INSIDE
      )
    }

    binding.drawingOptionsScroller.apply {
      autoPaddingEnabled = false
      addItem(snapToGridWhileDrawing)
      addItem(alignToGridWhileDrawing)
    }

    // Tile clicks are not gated on isEnabled. Setting isSelected in code never fires a click
    // listener, so syncing the state cannot trigger these.
    snapToGridWhileDrawing.setOnClickListener {
      listener.snapToGrid()
    }

    alignToGridWhileDrawing.setOnClickListener {
      listener.alignToGrid()
    }

    // OnCheckedChangeListener also fires when isChecked is set in code. The popup's own isEnabled
    // flag is therefore checked, so only user toggles reach the listener. The listener is told
    // that a toggle happened but is not given the new checked value.
    binding.allowTracebackToggle.setOnCheckedChangeListener { _, _ ->
      if (isEnabled) listener.allowTraceback()
    }

    binding.allowTurnsToggle.setOnCheckedChangeListener { _, _ ->
      if (isEnabled) listener.allowTurns()
    }

    binding.autocompleteToggle.setOnCheckedChangeListener { _, _ ->
      if (isEnabled) listener.autocomplete()
    }

    binding.activeLayerOnlyDrawing.setOnCheckedChangeListener { _, _ ->
      if (isEnabled) listener.activeLayerDrawing()
    }

    snapToGridWhileEditing = SettingsOptionView(context).apply {
      bind(
          context.getDrawable(R.drawable.settings_option_background_light),
          context.getString(R.string.precision_grid_snap),
          context.getDrawable(R.drawable.ic_snaptogrid),
          ImageView.ScaleType.CENTER_INSIDE
      )
    }
    keyPointsWhileEditing = SettingsOptionView(context).apply {
      bind(
          context.getDrawable(R.drawable.settings_option_background_light),
          context.getString(R.string.precision_grid_keypoints),
          context.getDrawable(R.drawable.ic_keypoints),
          ImageView.ScaleType.CENTER_INSIDE
      )
    }

    binding.editingOptionsScroller.apply {
      autoPaddingEnabled = false
      addItem(snapToGridWhileEditing)
      addItem(keyPointsWhileEditing)
    }

    snapToGridWhileEditing.setOnClickListener {
      listener.snapToGridEditing()
    }

    keyPointsWhileEditing.setOnClickListener {
      listener.keyPointsEditing()
    }

    binding.activeLayerOnlyEditing.setOnCheckedChangeListener { _, _ ->
      if (isEnabled) listener.activeLayerEditing()
    }

    allOptionViews = listOf(
        snapToGridWhileDrawing,
        alignToGridWhileDrawing,
        snapToGridWhileEditing,
        keyPointsWhileEditing
    )
    // All four tiles share the narrow option width, whatever their label length.
    val optionWidth = resources.getDimensionPixelSize(R.dimen.settings_option_width_narrow)
    allOptionViews.forEach {
      it.overrideWidth(optionWidth)
    }

    switches = listOf(
        binding.allowTracebackToggle,
        binding.allowTurnsToggle,
        binding.autocompleteToggle,
        binding.activeLayerOnlyDrawing,
        binding.activeLayerOnlyEditing
    )

    binding.infoBtn.setOnClickListener {
      listener.snapOptionsInfoTapped()
    }
  }

  fun setThemeColors(tintColors: TintColors) {
    setPopupBackground(tintColors.backgroundColor)

    // lightBackgroundColor is used here as the light-theme flag, and it picks both the text colour
    // and the tile drawables.
    val isLight = tintColors.lightBackgroundColor
    val primaryTextColor = context.conceptsText(tintColors.lightBackgroundColor)

    with(binding) {
      infoBtn.tintRippleBackground(tintColors.lightBackgroundColor)
      infoBtn.setTintColor(tintColors.subduedTextColor)
      overlayTitle.setTextColor(primaryTextColor)
      snapWhileDrawingTitle.setTextColor(primaryTextColor)
      snapWhileEditingTitle.setTextColor(primaryTextColor)
    }
    // getDrawable is called inside the loop, so each tile receives its own background and
    // foreground drawables. The !! throws if a resource cannot be loaded.
    allOptionViews.forEach { optionView ->
      context.getDrawable(
          if (isLight) R.drawable.settings_option_background_light
          else R.drawable.settings_option_background_dark)!!.let { bgDrawable ->
        context.getDrawable(
            if (isLight) R.drawable.settings_option_foreground_light
            else R.drawable.settings_option_foreground_dark)!!.let { fgDrawable ->
          optionView.updateLightDark(isLight, bgDrawable, fgDrawable)
        }
      }
    }

    // ColorStateList uses the first state set that matches. A disabled switch matches the negated
    // state_enabled entry and gets the disabled text colour for the theme. An enabled switch
    // always gets conceptsText(false), whatever the theme.
    switches.forEach { switch ->
      // Thumb states are disabled and enabled
      val states = arrayOf(
          intArrayOf(-android.R.attr.state_enabled),
          intArrayOf(android.R.attr.state_enabled)
      )
      val thumbColors = intArrayOf(
          context.conceptsTextDisabled(isLight),
          context.conceptsText(false)
      )
      switch.thumbTintList = ColorStateList(states, thumbColors)
    }

  }

  /**
   * A null field means the option does not apply. For example, allowTurns = null leaves the switch
   * unchecked and disabled, while allowTurns = true checks it and enables it. The editing options
   * only set their selection or checked state and leave their enabled state unchanged.
   */
  fun setSnapOptions(
      whileDrawing: CanvasPrecisionSnapElementWhileDrawing,
      whileEditing: CanvasPrecisionSnapElementWhileEditing
  ) {
    // Disable callbacks while syncing settings
    this.isEnabled = false
    // isSelected here cannot call the listener, because only clicks do that.
    snapToGridWhileDrawing.isSelected = whileDrawing.snapToGrid ?: false
    snapToGridWhileDrawing.isEnabled = whileDrawing.snapToGrid != null

    alignToGridWhileDrawing.isSelected = whileDrawing.alignToGrid ?: false
    alignToGridWhileDrawing.isEnabled = whileDrawing.alignToGrid != null

    binding.allowTurnsToggle.isChecked = whileDrawing.allowTurns ?: false
    binding.allowTurnsToggle.isEnabled = whileDrawing.allowTurns != null

    binding.allowTracebackToggle.isChecked = whileDrawing.allowTraceback ?: false
    binding.allowTracebackToggle.isEnabled = whileDrawing.allowTraceback != null

    binding.autocompleteToggle.isChecked = whileDrawing.autocomplete ?: false
    binding.autocompleteToggle.isEnabled = whileDrawing.autocomplete != null

    binding.activeLayerOnlyDrawing.isChecked = whileDrawing.activeLayerOnly ?: false
    binding.activeLayerOnlyDrawing.isEnabled = whileDrawing.activeLayerOnly != null

    snapToGridWhileEditing.isSelected = whileEditing.snapToGrid ?: false

    keyPointsWhileEditing.isSelected = whileEditing.snapToKeyPoints ?: false

    binding.activeLayerOnlyEditing.isChecked = whileEditing.activeLayerOnly ?: false
    // Re-enabling the popup comes last, so that from this point on, user changes to the switches
    // reach the listener again.
    this.isEnabled = true
  }

}
