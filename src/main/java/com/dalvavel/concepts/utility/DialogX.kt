/*
 * Translates each Toast value into how it is shown: a message string, an optional action-button
 * string, an autohide setting and an optional icon. Each of the four lookups is an exhaustive
 * when, so a new Toast case needs a branch in every one. Only the message lookup takes the
 * free-trial and bytebot flags. It sends some purchase prompts through chooseMessage, which swaps
 * in one shared message for bytebot users. Quick-clear options get their confirmation text through
 * the same kind of lookup.
 */
package com.dalvavel.concepts.utility

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.Toast
import com.dalvavel.concepts.core.Toast.*
import com.dalvavel.concepts.core.ui.QuickClearOption
import com.dalvavel.concepts.view.Autohide

/**
 * Returns a string resource id for the message body. Four cases go through chooseMessage, and only
 * ShapeGuidesArePaidFeature also reads freeTrialAvailable.
 */
fun Toast.message(freeTrialAvailable: Boolean, bytebotUser: Boolean) = when (this) {
    ActiveLayerIsEmpty -> R.string.dialog_message_active_layer_empty
    AllLayersAreEmpty -> R.string.dialog_message_all_layers_empty
    Copied -> R.string.selection_copied
    CurrentToolDoesNotSupportShapeGuides -> R.string.dialog_shape_guides_invalid_tool
    CurrentToolDoesNotSupportShapeRecognition -> R.string.dialog_shape_recognition_invalid_tool
    DoubleTapLayerToExitFocusMode -> R.string.dialog_message_focus_mode_help
    DrawingRecovered -> R.string.dialog_message_drawing_recovered
    // This recovery case reuses the save-error string as its message.
    DrawingRecoveredPleaseSave -> R.string.save_state_saving_error
    Duplicated -> R.string.selection_duplicated
    EditingGrid -> R.string.dialog_message_grid_layer_is_active
    // A bytebot user gets the shared edu message here instead of the adjustments purchase message.
    EditingIsPaidFeature -> chooseMessage(bytebotUser, R.string.dialog_message_purchase_adjustments)
    GridCustomizationIsPaidFeature -> R.string.dialog_message_purchase_grid_customization
    Grouped -> R.string.selection_grouped
    // This hint and MakeYourOwnObjectsHint both use the platform OK string as their message body.
    ImportedUseTwoFingersToAdjust -> android.R.string.ok
    LockAspectRatioHint -> R.string.dialog_title_selection_lock_aspect_ratio
    Locked -> R.string.selection_locked
    MakeYourOwnObjectsHint -> android.R.string.ok
    NothingFoundInThisLayer -> R.string.dialog_message_picker_try_search_all_layers
    NothingFoundWithTheseFilters -> R.string.dialog_message_picker_try_include_locked
    PartOfSelectionIsLocked -> R.string.dialog_message_selection_on_locked_layer
    Pasted -> R.string.pasted_from_context_menu
    PDFIsPaidFeature -> chooseMessage(bytebotUser, R.string.dialog_message_purchase_pdf)
    PerspectiveGridsArePaidFeature -> R.string.dialog_message_purchase_perspective_grids
    RotationDisabled -> R.string.canvas_rotated_disabled
    RotationEnabled -> R.string.canvas_rotated_enabled
    SelectionIsLocked -> R.string.dialog_message_selection_is_locked
    // Trace: with bytebotUser true, the result is dialog_message_purchase_edu whatever the trial
    // flag is. With false and a trial available, it is the free-trial variant; with false and no
    // trial, it is the plain purchase string.
    ShapeGuidesArePaidFeature -> chooseMessage(bytebotUser, if (freeTrialAvailable) R.string.dialog_shape_guides_require_purchase_free_trial else R.string.dialog_shape_guides_require_purchase)
    ShapeGuidesNotAvailableOnThisLayer -> R.string.dialog_shape_guides_on_grid_layer
    ShapeHasBeenRecognised -> R.string.dialog_shape_guides_shape_recognised
    ShapeRecognitionDisabled -> R.string.dialog_shape_recognition_disabled
    ShapeRecognitionIsAPaidFeature -> R.string.dialog_message_purchase_shape_recognition
    TapAndHoldOnVanishingPointToEditGrid -> R.string.tap_and_hold_vanishing_point_to_edit_grid
    ThisLayerIsHidden -> R.string.dialog_message_drawing_on_invisible_layer
    ThisLayerIsLocked -> R.string.dialog_message_drawing_on_locked_layer
    TurnOffShapeRecognitionSuggestion -> R.string.dialog_shape_recognition_turn_off_suggestion
    UndoAffectedShapeGuideNotCurrentlyVisible -> R.string.dialog_shape_guides_undo_affected_invisible_shape_guides
    Ungrouped -> R.string.selection_ungrouped
    UnlimitedLayersAvailableForPurchase -> chooseMessage(bytebotUser, R.string.dialog_message_purchase_layers)
    Unlocked -> R.string.selection_unlocked
    UpdatedArtboardToFitImage -> R.string.artboard_updated_to_fit_image
    ZoomDisabled -> R.string.canvas_zoom_disabled
    ZoomEnabled -> R.string.canvas_zoom_enabled
}

/**
 * Gives the action-button label as a nullable resource id, where null means the toast has no
 * button. The seven purchase prompts all use the visit-the-store label.
 */
fun Toast.actionTitle() = when (this) {
    ActiveLayerIsEmpty -> android.R.string.ok
    AllLayersAreEmpty -> android.R.string.ok
    Copied -> null
    CurrentToolDoesNotSupportShapeGuides -> null
    CurrentToolDoesNotSupportShapeRecognition -> null
    DoubleTapLayerToExitFocusMode -> null
    DrawingRecovered -> android.R.string.ok
    DrawingRecoveredPleaseSave -> android.R.string.ok
    Duplicated -> null
    // EditingGrid also gets an icon and Autohide.None, which makes it unlike most other toasts.
    EditingGrid -> R.string.dialog_action_grid_layer_active
    EditingIsPaidFeature -> R.string.dialog_action_visit_the_store
    GridCustomizationIsPaidFeature -> R.string.dialog_action_visit_the_store
    Grouped -> null
    ImportedUseTwoFingersToAdjust -> null
    LockAspectRatioHint -> null
    Locked -> null
    MakeYourOwnObjectsHint -> null
    NothingFoundInThisLayer -> R.string.dialog_action_picker_try_search_all_layers
    NothingFoundWithTheseFilters -> R.string.dialog_action_picker_try_include_locked
    // PartOfSelectionIsLocked, SelectionIsLocked and ThisLayerIsLocked share this locked-layer
    // action label.
    PartOfSelectionIsLocked -> R.string.dialog_action_drawing_on_locked_layer
    Pasted -> null
    PDFIsPaidFeature -> R.string.dialog_action_visit_the_store
    PerspectiveGridsArePaidFeature -> R.string.dialog_action_visit_the_store
    RotationDisabled -> null
    RotationEnabled -> null
    SelectionIsLocked -> R.string.dialog_action_drawing_on_locked_layer
    ShapeGuidesArePaidFeature -> R.string.dialog_action_visit_the_store
    ShapeGuidesNotAvailableOnThisLayer -> null
    // This case and TurnOffShapeRecognitionSuggestion use dialog_message strings as their action
    // labels.
    ShapeHasBeenRecognised -> R.string.dialog_message_open_settings
    ShapeRecognitionDisabled -> null
    ShapeRecognitionIsAPaidFeature -> R.string.dialog_action_visit_the_store
    TapAndHoldOnVanishingPointToEditGrid -> null
    ThisLayerIsHidden -> R.string.dialog_action_drawing_on_invisible_layer
    ThisLayerIsLocked -> R.string.dialog_action_drawing_on_locked_layer
    TurnOffShapeRecognitionSuggestion -> R.string.dialog_message_disable
    UndoAffectedShapeGuideNotCurrentlyVisible -> null
    Ungrouped -> null
    UnlimitedLayersAvailableForPurchase -> R.string.dialog_action_visit_the_store
    Unlocked -> null
    // After the artboard is resized to fit an image, the action offered is undo.
    UpdatedArtboardToFitImage -> R.string.undo
    ZoomDisabled -> null
    ZoomEnabled -> null
}

/**
 * Only DoubleTapLayerToExitFocusMode and EditingGrid get Autohide.None; every other case uses
 * Autohide.Short.
 */
fun Toast.autohide() = when (this) {
    ActiveLayerIsEmpty -> Autohide.Short
    AllLayersAreEmpty -> Autohide.Short
    Copied -> Autohide.Short
    CurrentToolDoesNotSupportShapeGuides -> Autohide.Short
    CurrentToolDoesNotSupportShapeRecognition -> Autohide.Short
    DoubleTapLayerToExitFocusMode -> Autohide.None
    DrawingRecovered -> Autohide.Short
    DrawingRecoveredPleaseSave -> Autohide.Short
    Duplicated -> Autohide.Short
    EditingGrid -> Autohide.None
    EditingIsPaidFeature -> Autohide.Short
    GridCustomizationIsPaidFeature -> Autohide.Short
    Grouped -> Autohide.Short
    ImportedUseTwoFingersToAdjust -> Autohide.Short
    LockAspectRatioHint -> Autohide.Short
    Locked -> Autohide.Short
    MakeYourOwnObjectsHint -> Autohide.Short
    NothingFoundInThisLayer -> Autohide.Short
    NothingFoundWithTheseFilters -> Autohide.Short
    PartOfSelectionIsLocked -> Autohide.Short
    Pasted -> Autohide.Short
    PDFIsPaidFeature -> Autohide.Short
    PerspectiveGridsArePaidFeature -> Autohide.Short
    RotationDisabled -> Autohide.Short
    RotationEnabled -> Autohide.Short
    SelectionIsLocked -> Autohide.Short
    ShapeGuidesArePaidFeature -> Autohide.Short
    ShapeGuidesNotAvailableOnThisLayer -> Autohide.Short
    ShapeHasBeenRecognised -> Autohide.Short
    ShapeRecognitionDisabled -> Autohide.Short
    ShapeRecognitionIsAPaidFeature -> Autohide.Short
    TapAndHoldOnVanishingPointToEditGrid -> Autohide.Short
    ThisLayerIsHidden -> Autohide.Short
    ThisLayerIsLocked -> Autohide.Short
    TurnOffShapeRecognitionSuggestion -> Autohide.Short
    UndoAffectedShapeGuideNotCurrentlyVisible -> Autohide.Short
    Ungrouped -> Autohide.Short
    UnlimitedLayersAvailableForPurchase -> Autohide.Short
    Unlocked -> Autohide.Short
    UpdatedArtboardToFitImage -> Autohide.Short
    ZoomDisabled -> Autohide.Short
    ZoomEnabled -> Autohide.Short
}

/**
 * The annotation marks the nullable result as a drawable id. Five cases return an icon and all
 * others return null; three of the five share ic_notification_locked.
 */
@DrawableRes
fun Toast.iconResId() = when (this) {
    ActiveLayerIsEmpty -> null
    AllLayersAreEmpty -> null
    Copied -> null
    CurrentToolDoesNotSupportShapeGuides -> null
    CurrentToolDoesNotSupportShapeRecognition -> null
    DoubleTapLayerToExitFocusMode -> null
    DrawingRecovered -> null
    DrawingRecoveredPleaseSave -> null
    Duplicated -> null
    // EditingGrid is the only case that uses a menu icon; the other four icons are notification
    // drawables.
    EditingGrid -> R.drawable.ic_menu_precision
    EditingIsPaidFeature -> null
    GridCustomizationIsPaidFeature -> null
    Grouped -> null
    ImportedUseTwoFingersToAdjust -> null
    LockAspectRatioHint -> null
    Locked -> null
    MakeYourOwnObjectsHint -> null
    NothingFoundInThisLayer -> null
    NothingFoundWithTheseFilters -> null
    PartOfSelectionIsLocked -> R.drawable.ic_notification_locked
    Pasted -> null
    PDFIsPaidFeature -> null
    PerspectiveGridsArePaidFeature -> null
    RotationDisabled -> null
    RotationEnabled -> null
    SelectionIsLocked -> R.drawable.ic_notification_locked
    ShapeGuidesArePaidFeature -> null
    ShapeGuidesNotAvailableOnThisLayer -> null
    ShapeHasBeenRecognised -> null
    ShapeRecognitionDisabled -> null
    ShapeRecognitionIsAPaidFeature -> null
    TapAndHoldOnVanishingPointToEditGrid -> null
    // Hidden and locked layers get different icons, matching their different message and action
    // strings.
    ThisLayerIsHidden -> R.drawable.ic_notification_invisible
    ThisLayerIsLocked -> R.drawable.ic_notification_locked
    TurnOffShapeRecognitionSuggestion -> null
    UndoAffectedShapeGuideNotCurrentlyVisible -> null
    Ungrouped -> null
    UnlimitedLayersAvailableForPurchase -> null
    Unlocked -> null
    UpdatedArtboardToFitImage -> null
    ZoomDisabled -> null
    ZoomEnabled -> null
}

/**
 * Gives the confirmation text for each quick-clear option. The when has no else, so every
 * QuickClearOption value needs a branch here.
 */
@StringRes
fun QuickClearOption.msgTextResId(): Int {
    return when (this) {
        QuickClearOption.ClearCurrentLayer -> R.string.quick_clear_confirm_current
        QuickClearOption.ClearAllLayers -> R.string.quick_clear_confirm_all
        QuickClearOption.ClearAllStrokes -> R.string.quick_clear_confirm_strokes
        QuickClearOption.ClearAllMasks -> R.string.quick_clear_confirm_masks
        QuickClearOption.ClearAllText -> R.string.quick_clear_confirm_text
        QuickClearOption.ClearAllImages -> R.string.quick_clear_confirm_images
        QuickClearOption.ClearAllMeasurements -> R.string.quick_clear_confirm_measurements
    }
}

/**
 * Bytebot users see one shared edu message for every prompt routed here; for anyone else, the
 * given id is returned unchanged. For example, (true, X) gives dialog_message_purchase_edu and
 * (false, X) gives X.
 */
fun chooseMessage(bytebotUser: Boolean, otherwise: Int): Int {
    return if (bytebotUser) {
        R.string.dialog_message_purchase_edu
    } else {
        otherwise
    }
}
