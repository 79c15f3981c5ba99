/*
 * Turns the canvas settings enums into option views and icons, and gives the order in which each
 * group of options is listed. Each create function makes a SettingsOptionView and binds it with
 * one plain background, a label string, an icon or null, and CENTER_INSIDE scaling. It then stores
 * the enum value in the view's tag, so the selection can be read back from the view itself. Each
 * ordered function takes the enum entries, drops any that a filter rejects, and sorts the rest by
 * an explicit rank. Because sortedBy is stable, any ties would keep declaration order.
 */
package com.dalvavel.concepts.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.AuxiliaryButtonActionKind
import com.dalvavel.concepts.core.EraserActionKind
import com.dalvavel.concepts.core.FingerActionKind
import com.dalvavel.concepts.core.LongPressBehavior
import com.dalvavel.concepts.core.PickerMode
import com.dalvavel.concepts.core.ui.CanvasSettingsTouchInputElementMultiTapOption
import com.dalvavel.concepts.utility.debugError
import com.dalvavel.concepts.utility.unsupportedFingerAction
import com.dalvavel.concepts.utility.unsupportedMultiTapOption

/**
 * The when has no else, so a new PickerMode is a compile error until it gets an icon. The trailing
 * !! applies to whichever drawable the chosen branch returns, so a null from getDrawable throws a
 * NullPointerException here rather than passing a nullable Drawable on.
 */
fun PickerMode.icon(context: Context): Drawable = when (this) {
    PickerMode.ColorPicker -> context.getDrawable(R.drawable.ic_settings_colorpicker)
    PickerMode.ItemPicker -> context.getDrawable(R.drawable.ic_settings_itempicker)
    PickerMode.Lasso -> context.getDrawable(R.drawable.ic_settings_lasso)
}!!

/**
 * Every FingerActionKind except LastTool gets a labelled view. Callers must keep LastTool away
 * from this function, because that branch throws instead of binding.
 */
fun FingerActionKind.createFromFingerActionKind(context: Context): SettingsOptionView = SettingsOptionView(context).apply {
    // Loaded once per view and passed to whichever branch runs, so all finger action views share
    // the same background resource.
    val background = context.getDrawable(R.drawable.settings_option_background_plain)
    when (this@createFromFingerActionKind) {
        FingerActionKind.Nothing -> bind(background, context.getString(R.string.finger_action_none), context.getDrawable(R.drawable.action_none), ImageView.ScaleType.CENTER_INSIDE)
        FingerActionKind.ActiveTool -> bind(background, context.getString(R.string.finger_action_draw), context.getDrawable(R.drawable.tool_hardpencil_tint), ImageView.ScaleType.CENTER_INSIDE)
        FingerActionKind.Pan -> bind(background, context.getString(R.string.finger_action_pan), context.getDrawable(R.drawable.settings_pan), ImageView.ScaleType.CENTER_INSIDE)
        FingerActionKind.Select -> bind(background, context.getString(R.string.finger_action_select), context.getDrawable(R.drawable.settings_selectlast_tint), ImageView.ScaleType.CENTER_INSIDE)
        FingerActionKind.Slice -> bind(background, context.getString(R.string.finger_action_slice), context.getDrawable(R.drawable.settings_slice_tint), ImageView.ScaleType.CENTER_INSIDE)
        FingerActionKind.Nudge -> bind(background, context.getString(R.string.finger_action_nudge), context.getDrawable(R.drawable.settings_nudge_tint), ImageView.ScaleType.CENTER_INSIDE)
        // LastTool has no label or icon, so it fails with IllegalStateException before the tag is
        // set.
        FingerActionKind.LastTool -> throw IllegalStateException("unhandled ${this@createFromFingerActionKind} not supported")
    }
    // Set after bind, so the tag only ever holds a value whose view was fully bound.
    tag = this@createFromFingerActionKind
}

fun LongPressBehavior.createFromLongPressBehavior(context: Context): SettingsOptionView = SettingsOptionView(context).apply {
    val background = context.getDrawable(R.drawable.settings_option_background_plain)
    when (this@createFromLongPressBehavior) {
        // LastUsed passes null for the icon, so this option shows only its label. It is the one
        // long-press option without an image.
        LongPressBehavior.LastUsed -> bind(background, context.getString(R.string.long_press_action_lastused), null, ImageView.ScaleType.CENTER_INSIDE)
        LongPressBehavior.ItemPicker -> bind(background, context.getString(R.string.long_press_action_itempicker), context.getDrawable(R.drawable.ic_settings_itempicker), ImageView.ScaleType.CENTER_INSIDE)
        LongPressBehavior.Lasso -> bind(background, context.getString(R.string.long_press_action_lasso), context.getDrawable(R.drawable.ic_settings_lasso), ImageView.ScaleType.CENTER_INSIDE)
        LongPressBehavior.ColorPicker -> bind(background, context.getString(R.string.long_press_action_colorpicker), context.getDrawable(R.drawable.ic_settings_colorpicker), ImageView.ScaleType.CENTER_INSIDE)
        LongPressBehavior.DoNothing -> bind(background, context.getString(R.string.long_press_action_donothing), context.getDrawable(R.drawable.action_none), ImageView.ScaleType.CENTER_INSIDE)
    }
    tag = this@createFromLongPressBehavior
}

/**
 * Only twelve options have a binding. The else branch means a new enum value still compiles but
 * throws at runtime. TogglePrecisionGuide and ToggleScreenRecording currently land there.
 */
fun CanvasSettingsTouchInputElementMultiTapOption.createFromMultiTapOption(context: Context): SettingsOptionView = SettingsOptionView(context).apply {
    val background = context.getDrawable(R.drawable.settings_option_background_plain)
    when (this@createFromMultiTapOption) {
        CanvasSettingsTouchInputElementMultiTapOption.Undo -> bind(background, context.getString(R.string.multitap_action_undo), context.getDrawable(R.drawable.ic_settings_undo), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.Redo -> bind(background, context.getString(R.string.multitap_action_redo), context.getDrawable(R.drawable.ic_settings_redo), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.DoNothing -> bind(background, context.getString(R.string.multitap_action_donothing), context.getDrawable(R.drawable.action_none), ImageView.ScaleType.CENTER_INSIDE)
        // Reuses the select-last label and icon. The icon is also used by FingerActionKind.Select
        // and by SelectAll below, so those options look alike apart from their text.
        CanvasSettingsTouchInputElementMultiTapOption.AdjustLastStroke -> bind(background, context.getString(R.string.settings_selectlast), context.getDrawable(R.drawable.settings_selectlast_tint), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.ToggleLayers -> bind(background, context.getString(R.string.settings_showlayers), context.getDrawable(R.drawable.action_menu_layers_tint), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.ToggleColorWheel -> bind(background, context.getString(R.string.settings_showcolors), context.getDrawable(R.drawable.ic_settings_palette), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.ConfigureActiveTool -> bind(background, context.getString(R.string.settings_configuretools), context.getDrawable(R.drawable.ic_configure_tools), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.ToggleCanvasRotation -> bind(background, context.getString(R.string.settings_toggle_canvasrotation), context.getDrawable(R.drawable.ic_toggle_canvas_rotation), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.ToggleObjects -> bind(background, context.getString(R.string.settings_toggle_objects), context.getDrawable(R.drawable.ic_menu_objects), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.ToggleCanvasZoom -> bind(background, context.getString(R.string.settings_toggle_canvaszoom), context.getDrawable(R.drawable.ic_toggle_canvas_zoom), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.SelectAll -> bind(background, context.getString(R.string.settings_select_all), context.getDrawable(R.drawable.settings_selectlast_tint), ImageView.ScaleType.CENTER_INSIDE)
        CanvasSettingsTouchInputElementMultiTapOption.ToggleInterface -> bind(background, context.getString(R.string.settings_hidden_ui), context.getDrawable(R.drawable.ic_hidden_interface), ImageView.ScaleType.CENTER_INSIDE)
        else -> throw IllegalStateException("Unhandled ${this@createFromMultiTapOption}")
    }
    // Reading the tag back needs a cast to CanvasSettingsTouchInputElementMultiTapOption, since
    // tag is typed as Any.
    tag = this@createFromMultiTapOption
}

// Zoom and Rotate are not offered as auxiliary button actions
fun supportedAuxButtonActions() =
    AuxiliaryButtonActionKind.entries
        .filterNot {
            // filterNot returns a new list in enum declaration order, which orderedButtonActions
            // then re-sorts.
            it == AuxiliaryButtonActionKind.Zoom || it == AuxiliaryButtonActionKind.Rotate
        }

/**
 * The when has no else and covers nine values, so the enum has exactly those nine. Zoom (7) and
 * Rotate (8) keep their ranks only to keep the when exhaustive, because the filter has already
 * removed them. The result is seven items: DoNothing, Picker, Nudge, Slice, HardMask, SoftMask,
 * Pan.
 */
fun orderedButtonActions() = supportedAuxButtonActions()
    .sortedBy {
        when (it) {
            AuxiliaryButtonActionKind.DoNothing -> 0
            AuxiliaryButtonActionKind.Picker -> 1
            AuxiliaryButtonActionKind.Nudge -> 2
            AuxiliaryButtonActionKind.Slice -> 3
            AuxiliaryButtonActionKind.HardMask -> 4
            AuxiliaryButtonActionKind.SoftMask -> 5
            AuxiliaryButtonActionKind.Pan -> 6
            AuxiliaryButtonActionKind.Zoom -> 7
            AuxiliaryButtonActionKind.Rotate -> 8
        }
    }

/**
 * The ranks run against the branch order, so the list comes out as Nudge (0), Slice (1), Eraser
 * (2), SoftEraser (3). Nothing is filtered out.
 */
fun orderedEraserActionKinds() = EraserActionKind.entries.sortedBy {
    when (it) {
        EraserActionKind.SoftEraser -> 3
        EraserActionKind.Eraser -> 2
        EraserActionKind.Slice -> 1
        EraserActionKind.Nudge -> 0
    }
}

/**
 * Gives LastUsed, ItemPicker, Lasso, ColorPicker, DoNothing. This is the reverse of the branch
 * order, and DoNothing comes last here, unlike in the multi-tap list.
 */
fun orderedLongPressBehaviors() = LongPressBehavior.entries.sortedBy {
    when (it) {
        LongPressBehavior.DoNothing -> 4
        LongPressBehavior.ColorPicker -> 3
        LongPressBehavior.Lasso -> 2
        LongPressBehavior.ItemPicker -> 1
        LongPressBehavior.LastUsed -> 0
    }
}

/**
 * Filtering runs before sorting, so the rank lambda only sees supported options. The when lists
 * fourteen values with no else, so entries.size is 14. That is above the highest explicit rank of
 * 11, which puts ToggleScreenRecording after ToggleInterface.
 */
fun orderedMultiTapOptions() = CanvasSettingsTouchInputElementMultiTapOption.entries
    .filterNot { unsupportedMultiTapOption(it) }
    .sortedBy {
        when (it) {
            CanvasSettingsTouchInputElementMultiTapOption.Undo -> 0
            CanvasSettingsTouchInputElementMultiTapOption.Redo -> 1
            // A rank of -1 puts DoNothing before Undo (0), at the head of the list.
            CanvasSettingsTouchInputElementMultiTapOption.DoNothing -> -1
            CanvasSettingsTouchInputElementMultiTapOption.AdjustLastStroke -> 2
            CanvasSettingsTouchInputElementMultiTapOption.ToggleLayers -> 3
            CanvasSettingsTouchInputElementMultiTapOption.ToggleColorWheel -> 4
            CanvasSettingsTouchInputElementMultiTapOption.ConfigureActiveTool -> 5
            // Ranks do not follow branch order. ToggleObjects (6) and TogglePrecisionGuide (7)
            // come before ToggleCanvasRotation (8), then ToggleCanvasZoom (9).
            CanvasSettingsTouchInputElementMultiTapOption.ToggleCanvasRotation -> 8
            CanvasSettingsTouchInputElementMultiTapOption.ToggleObjects -> 6
            CanvasSettingsTouchInputElementMultiTapOption.ToggleCanvasZoom -> 9
            CanvasSettingsTouchInputElementMultiTapOption.SelectAll -> 10
            CanvasSettingsTouchInputElementMultiTapOption.ToggleInterface -> 11
            // TogglePrecisionGuide has a rank but no binding in createFromMultiTapOption. If the
            // filter keeps it, building its view throws.
            CanvasSettingsTouchInputElementMultiTapOption.TogglePrecisionGuide -> 7
            // no explicit position: sorted last
            CanvasSettingsTouchInputElementMultiTapOption.ToggleScreenRecording ->
                debugError(false, "Supported gesture has no order") { CanvasSettingsTouchInputElementMultiTapOption.entries.size }
        }
    }

/**
 * The when covers seven values with no else, so entries.size is 7. That is above the highest
 * explicit rank of 5, so LastTool sorts last if the filter keeps it. createFromFingerActionKind
 * throws for LastTool, though.
 */
fun orderedFingerActions() = FingerActionKind.entries
    .filterNot { unsupportedFingerAction(it) }
    .sortedBy {
        when (it) {
            FingerActionKind.Nothing -> 0
            FingerActionKind.ActiveTool -> 1
            FingerActionKind.Pan -> 2
            FingerActionKind.Select -> 3
            // Nudge (4) comes before Slice (5) here, the reverse of their branch order in
            // createFromFingerActionKind. This ranking alone sets the display order.
            FingerActionKind.Nudge -> 4
            FingerActionKind.Slice -> 5
            // no explicit position: sorted last
            FingerActionKind.LastTool ->
                debugError(false, "Supported finger action has no order") { FingerActionKind.entries.size }
        }
    }
