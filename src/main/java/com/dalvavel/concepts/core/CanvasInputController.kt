package com.dalvavel.concepts.core

interface CanvasInputController {
    /** Whether this controller is ready / needed in this context. */
    val isValid: Boolean
    fun keyboardInputEnabled(): Boolean
    fun setKeyboardInputEnabled(enabled: Boolean): Unit
    fun setEventHandler(eventHandler: CanvasInputEventHandler?): Unit
    /**
     * Nullable, so callers must handle the case where there is no drag position.
     */
    fun getDragPosition(): Vector
    fun getUserKeyboardShortcut(command: KeyboardCommand): KeyboardShortcut?
    /**
     * Nullable, so a shortcut can map to no command.
     */
    fun getCommandForShortcut(shortcut: KeyboardShortcut): KeyboardCommand?
    fun immutableShortcuts(): Array<AssignedKeyboardShortcut>
    fun setDefaultShortcut(command: KeyboardCommand, force: Boolean): KeyboardCommand?
    fun setKeyboardShortcut(command: KeyboardCommand, newShortcut: KeyboardShortcut?): ShortcutAssignmentResult
    fun restoreDefaultShortcuts(): Unit

    /**
     * Signals that controller state is now invalid (like pointers / IDs tracked by the UI)
     */
    fun invalidate()

    /** Adds a listener to this Canvas Input Listener [listener]. */
    fun addListener(listener: CanvasInputListener)
    /** Remove a listener from this Canvas Input listener [listener]. */
    fun removeListener(listener: CanvasInputListener)
}
