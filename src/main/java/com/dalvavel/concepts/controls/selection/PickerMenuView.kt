/*
 * A popup panel for the selection tools with two button groups, and only one is shown at a time.
 * The inactive group holds mode, partial, locked, layers, alpha, erasers and back. The active
 * group holds rotate, scale, set-scale and filters. Each show method picks a group, sets which
 * buttons are visible, then calls private setters that rewrite a button's label and tinted icon
 * from the values passed in. Clicks are only forwarded to the listener as ToolPopUpOption values,
 * and the view stores no toggle state, so callers must call a show method again to display a
 * changed value. Icons are tinted with foregroundColor, which setThemeColors assigns.
 */
package com.dalvavel.concepts.controls.selection

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalvavel.concepts.common.view.TintColors
import com.dalvavel.concepts.controls.R
import com.dalvavel.concepts.controls.databinding.PickerMenuContentBinding
import com.dalvavel.concepts.core.PickerMode
import com.dalvavel.concepts.core.ui.ToolPopUpOption
import com.dalvavel.concepts.core.ui.ToolPopUpScalingMode
import com.dalvavel.concepts.view.conceptsText
import com.dalvavel.concepts.view.getTintedIcon
import com.dalvavel.concepts.view.updateBackground
import com.dalvavel.concepts.view.extensions.animateTransition
import com.dalvavel.concepts.view.extensions.intrinsicCompoundDrawables
import com.dalvavel.concepts.view.extensions.setTintColor
import com.dalvavel.concepts.view.extensions.visible

/**
 * Implements OnClickListener itself, so one onClick handles every button by comparing the clicked
 * view.
 */
class PickerMenuView(context: Context) : FrameLayout(context), View.OnClickListener {

    /**
     * Receives one ToolPopUpOption per tap; the tapped button's visible state is not passed along.
     */
    interface Listener {
        fun pickerMenuTapped(option: ToolPopUpOption)
    }

    /**
     * When null, taps are silently dropped because every branch in onClick uses a safe call.
     */
    var listener: Listener? = null

    /**
     * Passing this as the parent attaches the inflated content directly inside this FrameLayout.
     */
    private val binding = PickerMenuContentBinding.inflate(LayoutInflater.from(context), this)

    private val pickerMenuActive: LinearLayout = binding.pickerMenuActive.root
    private val pickerMenuInactive: LinearLayout = binding.pickerMenuInactive.root
    /**
     * Buttons are taken from the nested group bindings, so a button's group decides which show
     * method can reveal it.
     */
    private val modeBtn: Button = binding.pickerMenuInactive.modeBtn
    private val partialBtn: Button = binding.pickerMenuInactive.partialBtn
    private val includeLockedBtn: Button = binding.pickerMenuInactive.includeLockedBtn
    private val layersBtn: Button = binding.pickerMenuInactive.layersBtn
    private val rotateBtn: Button = binding.pickerMenuActive.rotateBtn
    private val scaleBtn: Button = binding.pickerMenuActive.scaleBtn
    private val setScaleBtn: Button = binding.pickerMenuActive.setScaleBtn
    private val alphaBtn: Button = binding.pickerMenuInactive.alphaBtn
    private val filterBtn: Button = binding.pickerMenuActive.filtersBtn
    private val backBtn: ImageButton = binding.pickerMenuInactive.backBtn
    private val includeEraserBtn: Button = binding.pickerMenuInactive.includeErasersBtn

    init {
        // Context has neither clipToOutline nor elevation, so inside apply both assignments
        // resolve to this view; only resources is read from the context.
        context.apply {
            clipToOutline = true
            elevation = resources.getDimension(R.dimen.selection_menu_panel_elevation)
        }

        modeBtn.setOnClickListener(this)
        partialBtn.setOnClickListener(this)
        includeLockedBtn.setOnClickListener(this)
        layersBtn.setOnClickListener(this)
        rotateBtn.setOnClickListener(this)
        scaleBtn.setOnClickListener(this)
        setScaleBtn.setOnClickListener(this)
        alphaBtn.setOnClickListener(this)
        includeEraserBtn.setOnClickListener(this)
        filterBtn.setOnClickListener(this)
        backBtn.setOnClickListener(this)
    }

    /**
     * Branches match on view identity; a view that is none of these buttons matches no branch and
     * nothing is sent.
     */
    override fun onClick(v: View?) {
        when (v) {
            modeBtn -> listener?.pickerMenuTapped(ToolPopUpOption.PickerMode)
            partialBtn -> listener?.pickerMenuTapped(ToolPopUpOption.IncludePartialItems)
            includeLockedBtn -> listener?.pickerMenuTapped(ToolPopUpOption.IncludeLockedItems)
            layersBtn -> listener?.pickerMenuTapped(ToolPopUpOption.IncludeAllLayers)
            rotateBtn -> listener?.pickerMenuTapped(ToolPopUpOption.RotationMode)
            scaleBtn -> listener?.pickerMenuTapped(ToolPopUpOption.ScalingMode)
            alphaBtn -> listener?.pickerMenuTapped(ToolPopUpOption.IgnoreAlpha)
            filterBtn -> listener?.pickerMenuTapped(ToolPopUpOption.Filters)
            setScaleBtn -> listener?.pickerMenuTapped(ToolPopUpOption.SetScale)
            backBtn -> listener?.pickerMenuTapped(ToolPopUpOption.Back)
            includeEraserBtn -> listener?.pickerMenuTapped(ToolPopUpOption.IncludeEraserStrokes)
        }
    }

    /**
     * Each nullable flag controls one button: null hides it and skips its label update, while a
     * value shows it and sets its label. For example, includeLockedItems = false shows the locked
     * button labelled with the ignore string, and includeAllLayers = null hides the layers button.
     * Mode, partial and alpha are always hidden here.
     */
    fun showGenericPickerMenu(showFiltersButton: Boolean, includeLockedItems: Boolean?, includeAllLayers: Boolean?, includeEraserStrokes: Boolean?, showBackButton: Boolean, animate: Boolean = false) {
        // The transition is started before any visibility change, so the changes below are what
        // gets animated.
        if (animate) animateTransition()
        pickerMenuActive.visible(false)
        pickerMenuInactive.visible(true)
        includeLockedBtn.visible(includeLockedItems != null)
        layersBtn.visible(includeAllLayers != null)
        includeEraserBtn.visible(includeEraserStrokes != null)
        backBtn.visible(showBackButton)
        filterBtn.visible(showFiltersButton)
        modeBtn.visible(false)
        partialBtn.visible(false)
        alphaBtn.visible(false)

        // Labels are refreshed only for flags that have a value, after visibility is settled.
        includeEraserStrokes?.let { setIncludeErasers(it) }
        includeLockedItems?.let { setIncludeLockedLayers(it) }
        includeAllLayers?.let { setAllLayers(it) }
    }

    /**
     * setModeButton sets the mode label and also sets partial visibility for the item mode, and
     * the explicit hide below repeats that.
     */
    fun showItemPickerMenu(includeLockedLayers: Boolean, includeAllLayers: Boolean, showBackButton: Boolean, animate: Boolean = false) {
        if (animate) animateTransition()
        pickerMenuActive.visible(false)
        setModeButton(PickerMode.ItemPicker, animate)
        pickerMenuInactive.visible(true)
        includeLockedBtn.visible(true)
        layersBtn.visible(true)
        partialBtn.visible(false)
        alphaBtn.visible(false)
        includeEraserBtn.visible(false)
        backBtn.visible(showBackButton)

        setIncludeLockedLayers(includeLockedLayers)
        setAllLayers(includeAllLayers)
    }

    /**
     * Unlike the item and generic menus, this one never animates, because it passes false to
     * setModeButton and calls no transition itself.
     */
    fun showLassoMenu(partialComplete: Boolean, includeLockedLayers: Boolean, includeAllLayers: Boolean, showBackButton: Boolean) {
        pickerMenuActive.visible(false)
        setModeButton(PickerMode.Lasso, false)
        pickerMenuInactive.visible(true)
        includeLockedBtn.visible(true)
        layersBtn.visible(true)
        partialBtn.visible(true)
        alphaBtn.visible(false)
        includeEraserBtn.visible(false)
        backBtn.visible(showBackButton)

        setPartial(partialComplete)
        setIncludeLockedLayers(includeLockedLayers)
        setAllLayers(includeAllLayers)
    }

    /**
     * When showModeButton is false the mode button is hidden instead of relabelled, so its earlier
     * text is left as it was.
     */
    fun showColorPickerMenu(showModeButton: Boolean, ignoreAlpha: Boolean, showBackButton: Boolean) {
        pickerMenuActive.visible(false)
        if (showModeButton) {
            setModeButton(PickerMode.ColorPicker, false)
        } else {
            modeBtn.visible(false)
        }
        pickerMenuInactive.visible(true)
        includeLockedBtn.visible(false)
        layersBtn.visible(false)
        partialBtn.visible(false)
        alphaBtn.visible(true)
        includeEraserBtn.visible(false)
        backBtn.visible(showBackButton)

        setIgnoreAlpha(ignoreAlpha)
    }

    /**
     * Shows the active group, which is used once a selection exists. Rotate and scale labels are
     * rebuilt on every call from the arguments.
     */
    fun showSelectionActive(rotateOn: Boolean,
                            scaleMode: ToolPopUpScalingMode,
                            showFilters: Boolean,
                            showSetScaleButton: Boolean) {
        pickerMenuInactive.visible(false)
        pickerMenuActive.visible(true)
        filterBtn.visible(showFilters)
        setScaleBtn.visible(showSetScaleButton)

        setRotationOn(rotateOn)
        setScaleMode(scaleMode)
    }

    /**
     * Maps each PickerMode to a label and icon pair; the when covers all three modes used here. It
     * also shows the partial button only for Lasso.
     */
    private fun setModeButton(mode: PickerMode, animate: Boolean) {
        val (@StringRes text, @DrawableRes icon) = when (mode) {
            PickerMode.ColorPicker -> Pair(R.string.selection_menu_color_picker, R.drawable.ic_buttons_light_ui_btn_colorpicker)
            PickerMode.ItemPicker  -> Pair(R.string.selection_menu_item_picker, R.drawable.ic_buttons_light_ui_selection_crosshairs)
            PickerMode.Lasso       -> Pair(R.string.selection_menu_item_lasso, R.drawable.ic_buttons_light_ui_selection_lasso)
        }

        if (animate) animateTransition()
        partialBtn.visible(mode == PickerMode.Lasso)

        // A zero resource id would make getString fail, so it is turned into empty text instead.
        val str = if (text == 0) "" else context.getString(text)
        modeBtn.setText(str)
        // The icon is tinted with the current foregroundColor, so calls made before setThemeColors
        // use its initial value.
        modeBtn.intrinsicCompoundDrawables(context.getTintedIcon(icon, foregroundColor))
        modeBtn.visible(true)
    }

    /**
     * Shared by all the label setters and set only by setThemeColors; it starts at 0.
     */
    private var foregroundColor: Int = 0

    /**
     * true gives the partial label and icon, and false gives complete.
     */
    private fun setPartial(partial: Boolean) {
        val (@StringRes text, @DrawableRes icon) = if (partial) {
            Pair(R.string.selection_partial, R.drawable.ic_buttons_light_ui_filters_partial)
        } else {
            Pair(R.string.selection_complete, R.drawable.ic_buttons_light_ui_filters_complete)
        }
        partialBtn.setText(text)
        partialBtn.intrinsicCompoundDrawables(context.getTintedIcon(icon, foregroundColor))
    }

    /**
     * true gives the include label with the locked icon, and false gives ignore with the unlocked
     * icon.
     */
    private fun setIncludeLockedLayers(locked: Boolean) {
        val (@StringRes text, @DrawableRes icon) = if (locked) {
            Pair(R.string.selection_locked_include, R.drawable.ic_buttons_light_ui_filters_locked)
        } else {
            Pair(R.string.selection_locked_ignore, R.drawable.ic_buttons_light_ui_filters_unlocked)
        }
        includeLockedBtn.setText(text)
        includeLockedBtn.intrinsicCompoundDrawables(context.getTintedIcon(icon, foregroundColor))
    }


    /**
     * Reuses the locked-items include and ignore strings, and only the icons are specific to
     * erasers.
     */
    private fun setIncludeErasers(includeErasers: Boolean) {
        val (@StringRes text, @DrawableRes icon) = if (includeErasers) {
            Pair(R.string.selection_locked_include, R.drawable.ic_buttons_light_ui_filters_includeerasers)
        } else {
            Pair(R.string.selection_locked_ignore, R.drawable.ic_buttons_light_ui_filters_ignoreerasers)
        }
        includeEraserBtn.setText(text)

        includeEraserBtn.intrinsicCompoundDrawables(context.getTintedIcon(icon, foregroundColor))
    }

    /**
     * true gives the all-layers label, and false gives the active-layer label.
     */
    private fun setAllLayers(allLayers: Boolean) {
        val (@StringRes text, @DrawableRes icon) = if (allLayers) {
            Pair(R.string.selection_layers_all, R.drawable.ic_buttons_light_ui_filters_alllayers)
        } else {
            Pair(R.string.selection_layers_active, R.drawable.ic_buttons_light_ui_filters_activelayer)
        }
        layersBtn.setText(text)
        layersBtn.intrinsicCompoundDrawables(context.getTintedIcon(icon, foregroundColor))
    }

    /**
     * The states are inverted: ignoreAlpha = true shows the alpha-off label and icon.
     */
    private fun setIgnoreAlpha(ignoreAlpha: Boolean) {
        val (@StringRes text, @DrawableRes icon) = if (ignoreAlpha) {
            Pair(R.string.selection_alpha_off, R.drawable.popup_alphaoff)
        } else {
            Pair(R.string.selection_alpha_on, R.drawable.popup_alphaon)
        }
        alphaBtn.setText(text)
        alphaBtn.intrinsicCompoundDrawables(context.getTintedIcon(icon, foregroundColor))
    }

    /**
     * A selected rotate icon marks rotation as on.
     */
    private fun setRotationOn(rotationOn: Boolean) {
        val (@StringRes text, @DrawableRes icon) = if (rotationOn) {
            Pair(R.string.selection_rotation_on, R.drawable.buttons_light_ui_btn_rotate_selected)
        } else {
            Pair(R.string.selection_rotation_off, R.drawable.buttons_light_ui_btn_rotate)
        }
        rotateBtn.setText(text)
        rotateBtn.intrinsicCompoundDrawables(context.getTintedIcon(icon, foregroundColor))
    }

    /**
     * Disabled uses the plain stretch icon, while Stretch and Scale use their selected icons, so
     * only the icon tells off apart from stretch.
     */
    private fun setScaleMode(scaleMode: ToolPopUpScalingMode) {
        val (@StringRes text, @DrawableRes icon) = when (scaleMode) {
            ToolPopUpScalingMode.Disabled -> Pair(R.string.scale_mode_off, R.drawable.ic_buttons_light_ui_btn_stretch)
            ToolPopUpScalingMode.Stretch  -> Pair(R.string.scale_mode_stretch, R.drawable.ic_buttons_light_ui_btn_stretch_selected)
            ToolPopUpScalingMode.Scale    -> Pair(R.string.scale_mode_scale, R.drawable.ic_buttons_light_ui_btn_scale_selected)
        }
        scaleBtn.setText(text)
        scaleBtn.intrinsicCompoundDrawables(context.getTintedIcon(icon, foregroundColor))
    }

    /**
     * Hides the whole view instead of the group, and INVISIBLE keeps its layout space. Nothing
     * here sets it visible again, and when the inactive group is showing the call does nothing.
     */
    fun hideActiveSelectionMenu() {
        // If it is visible, then hide it.
        if (pickerMenuActive.visibility == View.VISIBLE) {
            visibility = View.INVISIBLE
        }
    }

    /**
     * backBtn is an ImageButton and is tinted on its own in setThemeColors, so this list holds
     * only Buttons.
     */
    private val buttonViews: List<Button> = listOf(modeBtn, partialBtn, includeLockedBtn, layersBtn, alphaBtn, rotateBtn, scaleBtn, filterBtn, includeEraserBtn)

    /**
     * Derives the text and icon color from the light background, repaints the panel background,
     * then retints the labels and icons already on the buttons, so a theme change needs no new
     * show call.
     */
    fun setThemeColors(tintColors: TintColors) {
        val lightBackgroundColor = tintColors.lightBackgroundColor
        foregroundColor = context.conceptsText(lightBackgroundColor)
        updateBackground(foregroundColor, tintColors)
        modeBtn.background = ColorDrawable(tintColors.borderColor)
        filterBtn.background = ColorDrawable(tintColors.borderColor)
        // The filters icon is rebuilt from its resource here, and the loop below tints it again
        // with the same color.
        filterBtn.intrinsicCompoundDrawables(context.getTintedIcon(R.drawable.ic_selection_filters, foregroundColor))
        backBtn.setTintColor(foregroundColor)
        for (button in buttonViews) {
            button.setTextColor(foregroundColor)
            // Only index 0, the left compound drawable, is retinted; buttons without one get just
            // the new text color.
            val icon = button.compoundDrawables[0]
            if (icon != null) {
                button.intrinsicCompoundDrawables(icon.getTintedIcon(foregroundColor))
            }
        }
    }
}
