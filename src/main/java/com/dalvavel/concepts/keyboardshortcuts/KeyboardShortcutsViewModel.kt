/*
 * Runs the shortcut list as a small state machine: one StateFlow of ListState tells the view
 * whether it is idle, editing a row, or showing an error or a confirmation. The adapter's
 * callbacks put a row into RowSelected. Key events are then collected in shortcutEntry until a
 * full combination exists, which is assigned through the canvas input controller, and the
 * assignment result picks the next state. Confirmation callbacks change the controller's shortcuts
 * and return to ReadOnly. Several methods cast the current state to one subtype, so each must only
 * run while that state is shown.
 */
package com.dalvavel.concepts.keyboardshortcuts

import com.dalvavel.concepts.core.CanvasController
import com.dalvavel.concepts.core.CanvasInputController
import com.dalvavel.concepts.core.KeyboardCommand
import com.dalvavel.concepts.core.KeyboardShortcut
import com.dalvavel.concepts.core.ShortcutAssignmentResult
import com.dalvavel.concepts.keyboard.R
import com.dalvavel.concepts.keyboard.shortcuts.KeyboardShortcutsFormatter
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import timber.log.Timber

class KeyboardShortcutsViewModel(
    private val shortcutEntry: ShortcutEntry,
    private val keyboardShortcutsFormatter: KeyboardShortcutsFormatter
) : KeyboardShortcutsAdapter.ValueEditListener {

    /**
     * Each subtype holds exactly what the view needs to draw that mode; ReadOnly is the idle state
     * that every flow ends in.
     */
    sealed class ListState {
        object ReadOnly : ListState()
        data class RowSelected(val shortcut: Shortcut, val shortcutDisplay: String) : ListState()
        data class ShowingErrorMessage(
            val shortcut: Shortcut,
            val stringResId: Int,
            val messageParameter: String
        ) : ListState()

        /**
         * Keeps both the row that already owns the combination (oldShortcut) and the row that
         * asked for it (newShortcut), so a later confirmation can move the shortcut.
         */
        data class NewShortcutTaken(
            val newShortcutValue: KeyboardShortcut,
            val newShortcutDisplayValue: String,
            val oldShortcut: Shortcut,
            val newShortcut: Shortcut
        ) : ListState()

        object ShowingResetAll : ListState()
        /**
         * Holds the command whose current user shortcut collides with the default being restored,
         * plus that collision's display text.
         */
        data class ConfirmResetToDefaultOverwrite(
            val commandUsingShortcut: KeyboardCommand,
            val commandBeingReverted: KeyboardCommand,
            val newShortcutDisplayValue: String
        ) : ListState()
    }

    /**
     * While null, controller calls are skipped through safe calls, but the state changes still
     * happen.
     */
    var canvasController: CanvasController? = null

    val inputController : CanvasInputController?
    get() = canvasController?.inputController

    private val _viewState = MutableStateFlow<ListState>(ListState.ReadOnly)
    val viewState: StateFlow<ListState> = _viewState.asStateFlow()

    /**
     * Only RowSelected counts, so error and confirmation states do not capture keys.
     */
    fun inShortcutEntryMode() = viewState.value is ListState.RowSelected

    /**
     * Must only be called while a row is selected. A delete key-down unassigns that row's command
     * and ends entry, and a delete key-up is ignored. Any other key goes to shortcutEntry, which
     * returns true once a complete combination is formed.
     */
    fun keyEvent(keyCode: Int, isDown: Boolean) {
        if (keyCode.isDel()) {
            if (isDown) {
                shortcutEntry.clear()
                // Throws ClassCastException if no row is selected.
                val shortcut = (viewState.value as ListState.RowSelected).shortcut
                inputController?.setKeyboardShortcut(shortcut.keyboardCommand, null)
                _viewState.update { ListState.ReadOnly }
            }
        } else {
            if (shortcutEntry.add(keyCode, isDown)) {
                canvasController?.let { controller ->
                    val result: ShortcutAssignmentResult
                    val shortcut = (viewState.value as ListState.RowSelected).shortcut
                    // Assign to the current row
                    val keyboardShortcut =
                        KeyboardShortcut(shortcutEntry.key!!, shortcutEntry.modifiers())
                    // The non-null assertion on shortcutEntry.key above relies on add having
                    // returned true only when a key is present.
                    val inputController = controller.inputController
                    result =
                        inputController.setKeyboardShortcut(shortcut.keyboardCommand, keyboardShortcut)
                    Timber.d("keyEvent result: $result")

                    // Each assignment result maps to exactly one next state. Only Success ends
                    // editing with the shortcut applied, and each failure keeps the row so the
                    // dialog can name it.
                    val state = when (result) {
                        ShortcutAssignmentResult.Success -> ListState.ReadOnly
                        ShortcutAssignmentResult.ShortcutTaken -> {
                            // Asserted non-null because a ShortcutTaken result implies some
                            // command already owns this combination.
                            val existingCommand = inputController.getCommandForShortcut(keyboardShortcut)!!
                            Timber.d("existingCommand: $existingCommand")
                            // A null result means no list row is bound to the owning command.
                            val existingShortcut = Shortcut.values().firstOrNull { it.keyboardCommand == existingCommand }

                            if (existingShortcut != null) {
                                val shortcutDisplay = keyboardShortcutsFormatter.displayString(keyboardShortcut.key, keyboardShortcut.modifiers)
                                ListState.NewShortcutTaken(keyboardShortcut, shortcutDisplay, existingShortcut, shortcut)
                            } else {
                                // The existing command has no row of its own, so move the shortcut over to this command.
                                inputController.setKeyboardShortcut(existingCommand, null)
                                // The first assignment was refused, so it is retried after the
                                // owner has been cleared.
                                inputController.setKeyboardShortcut(shortcut.keyboardCommand, keyboardShortcut)
                                ListState.ReadOnly
                            }

                        }

                        // Reserved combinations are refused outright; the formatted combination is
                        // passed as the message parameter for the string resource.
                        ShortcutAssignmentResult.ShortcutReserved -> {
                            val stringId = R.string.keyboard_shortcut_shortcut_reserved
                            val shortcutDisplay = keyboardShortcutsFormatter.displayString(keyboardShortcut.key, keyboardShortcut.modifiers)
                            ListState.ShowingErrorMessage(shortcut, stringId, shortcutDisplay)
                        }

                        ShortcutAssignmentResult.UnassignableCommand -> {
                            val stringId = R.string.keyboard_shortcut_unassignable_command
                            val shortcutDisplay = keyboardShortcutsFormatter.displayString(keyboardShortcut.key, keyboardShortcut.modifiers)
                            ListState.ShowingErrorMessage(shortcut, stringId, shortcutDisplay)
                        }

                        ShortcutAssignmentResult.ShortcutUnassignable -> {
                            val stringId = R.string.keyboard_shortcut_unassignable_shortcut
                            val shortcutDisplay = keyboardShortcutsFormatter.displayString(keyboardShortcut.key, keyboardShortcut.modifiers)
                            ListState.ShowingErrorMessage(shortcut, stringId, shortcutDisplay)
                        }
                    }

                    _viewState.update { state }
                }
            }
            // The state is still RowSelected only when no complete combination was assigned, for
            // example when add returned false or there is no controller. The row's text is
            // refreshed with the partial entry.
            if (_viewState.value is ListState.RowSelected) {
                val shortcutDisplay = shortcutEntry.displayValue()
                Timber.d("shortcutDisplay: $shortcutDisplay")
                _viewState.update {
                    (it as ListState.RowSelected).copy(shortcutDisplay = shortcutDisplay)
                }
            }
        }
    }

    /**
     * Clears any leftover keys so entry starts from nothing, with an empty display string.
     */
    override fun onEditValue(shortcut: Shortcut) {
        shortcutEntry.clear()
        _viewState.update { ListState.RowSelected(shortcut, "") }
    }

    override fun onEditCanceled() {
        endEntryMode()
    }

    /**
     * Unlike endShortcutEntryMode, this also resets shortcutEntry.
     */
    private fun endEntryMode() {
        _viewState.update { ListState.ReadOnly }
        shortcutEntry.clear()
    }

    override fun onEditReverted() {
        // Requires RowSelected and throws otherwise.
        val shortcut = (viewState.value as ListState.RowSelected).shortcut
        // Called with false first. A returned command other than this row's command means the
        // default is held by another command, so the user must confirm first. A null result,
        // including when no controller exists, falls through to ReadOnly.
        val takenWith = canvasController?.inputController?.setDefaultShortcut(shortcut.keyboardCommand, false)
        Timber.d("takenWith $takenWith")
        if (takenWith != null && takenWith != shortcut.keyboardCommand) {
            Timber.d("find shortcut for $takenWith")
            // Fetches the conflicting command's user shortcut only to show it in the confirmation.
            val keyboardShortcut = canvasController?.inputController?.getUserKeyboardShortcut(takenWith)!!
            _viewState.update {
                ListState.ConfirmResetToDefaultOverwrite(
                    takenWith,
                    shortcut.keyboardCommand,
                    keyboardShortcutsFormatter.displayString(keyboardShortcut.key, keyboardShortcut.modifiers)
                )
            }
        } else {
            _viewState.update { ListState.ReadOnly }
        }
    }

    override fun onEditRevertConfirmed() {
        // Requires the confirmation state; the repeat call passes true after the user has agreed
        // to the overwrite.
        val commandBeingReverted = (viewState.value as ListState.ConfirmResetToDefaultOverwrite).commandBeingReverted
        canvasController?.inputController?.setDefaultShortcut(commandBeingReverted, true)
        _viewState.update { ListState.ReadOnly }
    }

    override fun onEditConfirmed(
        keyboardShortcut: KeyboardShortcut, newShortcut: Shortcut
    ) {
        Timber.d("confirmShortcutOverride: $keyboardShortcut, $newShortcut")
        // With no controller, nothing happens and the confirmation state stays.
        canvasController?.inputController?.let { controller ->
            val existingCommand = controller.getCommandForShortcut(keyboardShortcut)
            // Frees the combination from its current owner first so the assignment below is not
            // refused as taken.
            if (existingCommand != null) {
                controller.setKeyboardShortcut(existingCommand, null)
            }
            controller.setKeyboardShortcut(newShortcut.keyboardCommand, keyboardShortcut)
            _viewState.update { ListState.ReadOnly }
        }
    }

    override fun onEditRevertCancelled() {
        _viewState.update { ListState.ReadOnly }
    }

    override fun onResetAll() {
        _viewState.update { ListState.ShowingResetAll }
    }

    override fun onResetAllCancelled() {
        _viewState.update { ListState.ReadOnly }
    }

    override fun onResetAllConfirmed() {
        // Restores the defaults, then leaves the reset dialog whether or not a controller was
        // present.
        inputController?.restoreDefaultShortcuts()
        _viewState.update { ListState.ReadOnly }
    }

    /**
     * Leaves shortcutEntry as it is; onEditValue clears it when the next edit starts.
     */
    fun endShortcutEntryMode() {
        _viewState.update { ListState.ReadOnly }
    }

    /**
     * A drag dismisses only the reset-all prompt and error messages. Editing and overwrite
     * confirmations survive it.
     */
    fun dragStarted() {
        when (_viewState.value) {
            ListState.ShowingResetAll, is ListState.ShowingErrorMessage -> {
                _viewState.update { ListState.ReadOnly }
            }
            else -> { /* Drag does nothing in all other states */
            }
        }
    }

    /**
     * Names every other subtype explicitly, so only ShowingErrorMessage is changed.
     */
    fun clearError() {
        when (_viewState.value) {
            ListState.ShowingResetAll,
            is ListState.NewShortcutTaken,
            ListState.ReadOnly,
            is ListState.RowSelected,
            is ListState.ConfirmResetToDefaultOverwrite -> {
                // No error to clear
            }
            is ListState.ShowingErrorMessage -> {
                _viewState.update { ListState.ReadOnly }
            }
        }
    }
}
