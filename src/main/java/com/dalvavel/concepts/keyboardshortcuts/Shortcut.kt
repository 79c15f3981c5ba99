/*
 * Catalogs keyboard shortcuts as enum constants, each pairing one KeyboardCommand with a label
 * string, an icon drawable and optional fixed keys. Constants sit under comments matching the
 * Section names, but nothing stored here links a constant to its group. No KeyboardCommand is used
 * by two constants, so looking up a shortcut by command gives at most one match. Icons are reused
 * across several constants, so an icon cannot identify a shortcut.
 */
package com.dalvavel.concepts.keyboardshortcuts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalvavel.concepts.core.KeyboardCommand
import com.dalvavel.concepts.keyboard.R

/**
 * keyboardCommand is the action to dispatch, and stringResId and iconResId are for display.
 * fixedShortcutResIds holds string resource ids, not KeyEvent codes, so it labels keys and cannot
 * be compared with a key code. Only SelectionDelete, SelectionClear and OpenHelp (F1) fill it in;
 * every other constant gets the empty default.
 */
enum class Shortcut(
    val keyboardCommand: KeyboardCommand,
    @StringRes
    val stringResId: Int,
    @DrawableRes
    val iconResId: Int,
    // String resource ids of keys that always trigger this shortcut
    val fixedShortcutResIds: List<Int> = emptyList(),
) {
    /**
     * File
     */
    NewFile(KeyboardCommand.NewFile, R.string.keyboard_shortcut_newfile, R.drawable.ic_add),
    ShowImportMenu(KeyboardCommand.ShowImportMenu, R.string.keyboard_shortcut_showimport, R.drawable.ic_button_menu_import),
    ShowExportMenu(KeyboardCommand.ShowExportMenu, R.string.keyboard_shortcut_showexport, R.drawable.ic_button_menu_export),
    OpenGallery(KeyboardCommand.OpenGallery, R.string.keyboard_shortcut_opengallery, R.drawable.ic_hud_gallery),
    /**
     * Shares ic_settings with OpenBrushesSettings, so the two are told apart only by their label.
     */
    OpenWorkspaceSettings(KeyboardCommand.OpenWorkspaceSettings, R.string.keyboard_shortcut_openworkspace, R.drawable.ic_settings),

    /**
     * Edit
     */
    Undo(KeyboardCommand.Undo, R.string.keyboard_shortcut_undo, R.drawable.btn_undo),
    Redo(KeyboardCommand.Redo, R.string.keyboard_shortcut_redo, R.drawable.btn_redo),
    SelectionCutToClipboard(KeyboardCommand.SelectionCutToClipboard, R.string.keyboard_shortcut_cut_to_clipboard, R.drawable.ic_keyboardshortcut_cut),
    SelectionCopyToClipboard(KeyboardCommand.SelectionCopyToClipboard, R.string.keyboard_shortcut_copy_to_clipboard, R.drawable.ic_btn_clipboard),
    /**
     * Uses the same clipboard icon as copy, so the label alone tells them apart.
     */
    SelectionPasteFromClipboard(KeyboardCommand.SelectionPasteFromClipboard, R.string.keyboard_shortcut_paste_from_clipboard, R.drawable.ic_btn_clipboard),
    SelectionDuplicate(KeyboardCommand.SelectionDuplicate, R.string.keyboard_shortcut_duplicate_selection, R.drawable.ic_buttons_light_ui_btn_copy),
    ResetTransform(KeyboardCommand.ResetTransform, R.string.keyboard_shortcut_reset_transform, R.drawable.ic_keyboardshortcut_resetcanvas),
    Pan(KeyboardCommand.Pan, R.string.keyboard_shortcut_pan, R.drawable.settings_pan),
    Rotate(KeyboardCommand.Rotate, R.string.keyboard_shortcut_rotate, R.drawable.ic_rotation),
    Zoom(KeyboardCommand.Zoom, R.string.keyboard_shortcut_zoom, R.drawable.ic_zoom),
    ZoomIn(KeyboardCommand.ZoomIn, R.string.keyboard_shortcut_zoomin, R.drawable.ic_keyboardshortcut_zoomin),
    ZoomOut(KeyboardCommand.ZoomOut, R.string.keyboard_shortcut_zoomout, R.drawable.ic_keyboardshortcut_zoomout),
    /**
     * ZoomToFit, ZoomToSelection and ResetZoom all reuse the plain ic_zoom icon of Zoom, and
     * ResetRotation likewise reuses Rotate's icon.
     */
    ZoomToFit(KeyboardCommand.ZoomToFit, R.string.keyboard_shortcut_zoomtofit, R.drawable.ic_zoom),
    ZoomToSelection(KeyboardCommand.ZoomToSelection, R.string.keyboard_shortcut_zoomtoselection, R.drawable.ic_zoom),
    ResetZoom(KeyboardCommand.ResetZoom, R.string.keyboard_shortcut_resetzoom, R.drawable.ic_zoom),
    ResetRotation(KeyboardCommand.ResetRotation, R.string.keyboard_shortcut_resetrotation, R.drawable.ic_rotation),

    /**
     * View
     */
    ToggleColorWheel(KeyboardCommand.ToggleColorWheel, R.string.keyboard_shortcut_togglecolorwheel, R.drawable.ic_settings_palette),
    /**
     * From here to ToggleHiddenUI the constant name differs from its command (for example
     * ToggleLayers uses ToggleLayersVisibility and ToggleHiddenUI uses ToggleInterface). A search
     * by one name will not find the other.
     */
    ToggleLayers(KeyboardCommand.ToggleLayersVisibility, R.string.keyboard_shortcut_togglelayers, R.drawable.ic_menu_layers),
    ToggleObjects(KeyboardCommand.ToggleObjectsVisibility, R.string.keyboard_shortcut_toggleobjects, R.drawable.ic_menu_objects),
    TogglePrecision(KeyboardCommand.TogglePrecisionVisibility, R.string.keyboard_shortcut_toggleprecision, R.drawable.ic_menu_precision),
    /**
     * Reuses ic_menu_layers from ToggleLayers, although the command is ToggleLayeringMode.
     */
    ToggleLayerSorting(KeyboardCommand.ToggleLayeringMode, R.string.keyboard_shortcut_togglelayeringmode, R.drawable.ic_menu_layers),
    ToggleHiddenUI(KeyboardCommand.ToggleInterface, R.string.keyboard_shortcut_togglehiddenui, R.drawable.ic_hidden_interface),

    /**
     * Tools
     */
    ActivateToolslot1(KeyboardCommand.ActivateToolslot1, R.string.keyboard_shortcut_toolslot1, 0),
    /**
     * Like slot 1 above, every tool slot passes 0 as iconResId. 0 is never a valid Android
     * resource id, so these entries have no drawable of their own, and any code that loads the
     * icon must handle 0.
     */
    ActivateToolslot2(KeyboardCommand.ActivateToolslot2, R.string.keyboard_shortcut_toolslot2, 0),
    ActivateToolslot3(KeyboardCommand.ActivateToolslot3, R.string.keyboard_shortcut_toolslot3, 0),
    ActivateToolslot4(KeyboardCommand.ActivateToolslot4, R.string.keyboard_shortcut_toolslot4, 0),
    ActivateToolslot5(KeyboardCommand.ActivateToolslot5, R.string.keyboard_shortcut_toolslot5, 0),
    ActivateToolslot6(KeyboardCommand.ActivateToolslot6, R.string.keyboard_shortcut_toolslot6, 0),
    ActivateToolslot7(KeyboardCommand.ActivateToolslot7, R.string.keyboard_shortcut_toolslot7, 0),
    ActivateToolslot8(KeyboardCommand.ActivateToolslot8, R.string.keyboard_shortcut_toolslot8, 0),
    /**
     * Eraser also passes 0 for its icon, the same as the tool slots.
     */
    Eraser(KeyboardCommand.Eraser, R.string.keyboard_shortcut_eraser, 0),
    /**
     * The size, opacity and smoothness adjustments each come as an increment directly followed by
     * its decrement, each pair with its own plus and minus icons.
     */
    ActiveToolSizeIncrement(KeyboardCommand.ActiveToolSizeIncrement, R.string.keyboard_shortcut_tool_size_increment, R.drawable.ic_keyboardshortcut_sizeplus),
    ActiveToolSizeDecrement(KeyboardCommand.ActiveToolSizeDecrement, R.string.keyboard_shortcut_tool_size_decrement, R.drawable.ic_keyboardshortcut_sizeminus),
    ActiveToolOpacityIncrement(KeyboardCommand.ActiveToolOpacityIncrement, R.string.keyboard_shortcut_opacity_increment, R.drawable.ic_keyboardshortcut_opacityplus),
    ActiveToolOpacityDecrement(KeyboardCommand.ActiveToolOpacityDecrement, R.string.keyboard_shortcut_opacity_decrement, R.drawable.ic_keyboardshortcut_opacityminus),
    ActiveToolSmoothnessIncrement(KeyboardCommand.ActiveToolSmoothnessIncrement, R.string.keyboard_shortcut_smoothing_increment, R.drawable.ic_keyboardshortcut_smoothingplus),
    ActiveToolSmoothnessDecrement(KeyboardCommand.ActiveToolSmoothnessDecrement, R.string.keyboard_shortcut_smoothing_decrement, R.drawable.ic_keyboardshortcut_smoothingminus),
    OpenBrushesSettings(KeyboardCommand.OpenBrushesSettings, R.string.keyboard_shortcut_open_brushes, R.drawable.ic_settings),

    /**
     * Selection
     */
    ShowQuickclearMenu(KeyboardCommand.ShowQuickclearMenu, R.string.keyboard_shortcut_showquickclear, R.drawable.ic_buttons_light_ui_btn_delete),
    /**
     * Select, SelectionAll and SelectionLast share one select icon, and ShowQuickclearMenu shares
     * its delete icon with SelectionDelete.
     */
    Select(KeyboardCommand.Select, R.string.keyboard_shortcut_select, R.drawable.ic_buttons_light_ui_btn_select),
    SelectionAll(KeyboardCommand.SelectionAll, R.string.keyboard_shortcut_selectall, R.drawable.ic_buttons_light_ui_btn_select),
    SelectionGroup(KeyboardCommand.SelectionGroup, R.string.keyboard_shortcut_groupselection, R.drawable.ic_selection_group),
    SelectionUngroup(KeyboardCommand.SelectionUngroup, R.string.keyboard_shortcut_ungroupselection, R.drawable.ic_selection_ungroup),
    SelectionLock(KeyboardCommand.SelectionLock, R.string.keyboard_shortcut_lockselection, R.drawable.ic_buttons_light_ui_filters_locked),
    SelectionUnlock(KeyboardCommand.SelectionUnlock, R.string.keyboard_shortcut_unlockselection, R.drawable.ic_buttons_light_ui_filters_unlocked),
    /**
     * Two fixed key labels are given here. They line up with isDel, which accepts both KEYCODE_DEL
     * and KEYCODE_FORWARD_DEL as delete keys.
     */
    SelectionDelete(KeyboardCommand.SelectionDelete, R.string.keyboard_shortcut_deleteselection, R.drawable.ic_buttons_light_ui_btn_delete, listOf(R.string.key_del, R.string.key_backspace)),
    /**
     * The constant is named SelectionLast but dispatches KeyboardCommand.SelectionRestore.
     */
    SelectionLast(KeyboardCommand.SelectionRestore, R.string.keyboard_shortcut_selectlast, R.drawable.ic_buttons_light_ui_btn_select),
    /**
     * Escape is the single fixed key label for clearing the selection.
     */
    SelectionClear(KeyboardCommand.SelectionClear, R.string.keyboard_shortcut_clearselection, R.drawable.ic_keyboardshortcut_clearselection, listOf(R.string.key_escape)),

    /**
     * Precision
     */
    TogglePickerMode(KeyboardCommand.TogglePickerMode, R.string.keyboard_shortcut_togglepickermode, R.drawable.ic_settings_itempicker),
    ToggleColorPicker(KeyboardCommand.ToggleColorPicker, R.string.keyboard_shortcut_togglecolorpicker, R.drawable.ic_keyboardshortcut_colorpicker),
    /**
     * Shares ic_menu_precision with TogglePrecision in the View group.
     */
    ToggleGrid(KeyboardCommand.ToggleGrid, R.string.keyboard_shortcut_togglegrid, R.drawable.ic_menu_precision),
    ToggleSnap(KeyboardCommand.ToggleSnap, R.string.keyboard_shortcut_togglesnap, R.drawable.ic_snaptogrid),
    ToggleMeasurement(KeyboardCommand.ToggleMeasurement, R.string.keyboard_shortcut_togglemeasurement, R.drawable.ic_keyboardshortcut_precision_measurement),
    /**
     * Each shape guide has its own icon. Circle maps to the ellipse icon and Square to the rect
     * icon.
     */
    ShapeGuideToggleLine(KeyboardCommand.ShapeGuideToggleLine, R.string.keyboard_shortcut_toggleshapeguide_line, R.drawable.ic_precision_line),
    ShapeGuideToggleArc(KeyboardCommand.ShapeGuideToggleArc, R.string.keyboard_shortcut_toggleshapeguide_arc, R.drawable.ic_precision_arc),
    ShapeGuideToggleAngle(KeyboardCommand.ShapeGuideToggleAngle, R.string.keyboard_shortcut_toggleshapeguide_angle, R.drawable.ic_precision_angle),
    ShapeGuideToggleCircle(KeyboardCommand.ShapeGuideToggleCircle, R.string.keyboard_shortcut_toggleshapeguide_circle, R.drawable.ic_precision_ellipse),
    ShapeGuideToggleSquare(KeyboardCommand.ShapeGuideToggleSquare, R.string.keyboard_shortcut_toggleshapeguide_square, R.drawable.ic_precision_rect),

    /**
     * Layers
     */
    LayerNew(KeyboardCommand.LayerNew, R.string.keyboard_shortcut_newlayer, R.drawable.ic_keyboardshortcut_layers_new),
    LayerNext(KeyboardCommand.LayerNext, R.string.keyboard_shortcut_nextlayer, R.drawable.ic_keyboardshortcut_layers_next),
    LayerPrev(KeyboardCommand.LayerPrev, R.string.keyboard_shortcut_prevlayer, R.drawable.ic_keyboardshortcut_layers_previous),

    /**
     * System
     */
    OpenHelp(KeyboardCommand.OpenHelp, R.string.keyboard_shortcut_openhelp, R.drawable.ic_help, listOf(R.string.key_f1)),
}
