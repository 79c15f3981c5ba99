/*
 * Maps each selection menu action to a string resource ID, or to null for actions that have no
 * string.
 */
package com.dalvavel.concepts.utility

import androidx.annotation.StringRes
import com.dalvavel.concepts.R
import com.dalvavel.concepts.core.ui.SelectionMenuAction

/**
 * The annotation lets lint check that non-null results are used as string resource IDs.
 */
@StringRes
fun SelectionMenuAction.stringResId() : Int? = when(this) {
	SelectionMenuAction.Copy -> R.string.selection_copied
	SelectionMenuAction.Cut -> R.string.selection_cut
	SelectionMenuAction.Lock -> R.string.selection_locked
	SelectionMenuAction.Unlock -> R.string.selection_unlocked
	SelectionMenuAction.Duplicate -> R.string.selection_duplicated
	SelectionMenuAction.Group -> R.string.selection_grouped
	SelectionMenuAction.Ungroup -> R.string.selection_ungrouped

	// These actions give null. The when has no else branch, so it must stay exhaustive, and adding
	// a new SelectionMenuAction forces a choice here.
	SelectionMenuAction.FlipHorizontally,
	SelectionMenuAction.FlipVertically,
	SelectionMenuAction.EditText,
	SelectionMenuAction.EnableTransparency,
	SelectionMenuAction.DisableTransparency,
  SelectionMenuAction.MixedTransparency,
	SelectionMenuAction.ReopenPDFDocument,
	SelectionMenuAction.MLSearchStrokes,
	SelectionMenuAction.ToggleAttribution,
	SelectionMenuAction.Delete -> null
}
