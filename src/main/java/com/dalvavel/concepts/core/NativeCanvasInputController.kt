/*
 * Connects canvas input to native code. It covers input listeners, an optional event handler,
 * keyboard input enabling, the drag position, and keyboard shortcut management (user assignment,
 * lookup in both directions, fixed shortcuts and defaults). Each public method forwards its
 * arguments unchanged through callNative, except the drag position, which goes through
 * callNativeFast. Nullable parameters and results, such as a cleared handler or a missing
 * shortcut, pass through as null.
 */
package com.dalvavel.concepts.core

class NativeCanvasInputController : NativeObject(), CanvasInputController {

	override fun addListener(listener: CanvasInputListener) {
		callNative { it.addListenerImpl(listener) }
	}

	override fun removeListener(listener: CanvasInputListener) {
		callNative { it.removeListenerImpl(listener) }
	}

	override fun setEventHandler(eventHandler: CanvasInputEventHandler?) {
		callNative { it.setEventHandlerImpl(eventHandler) }
	}

	/**
	 * A null newShortcut is passed to native code as is, and the outcome of the assignment comes
	 * back as the ShortcutAssignmentResult returned by the native method.
	 */
	override fun setKeyboardShortcut(command: KeyboardCommand, newShortcut: KeyboardShortcut?): ShortcutAssignmentResult =
		callNative { it.setKeyboardShortcutImpl(command, newShortcut) }

	override fun getCommandForShortcut(shortcut: KeyboardShortcut): KeyboardCommand? =
		callNative { it.getCommandForShortcutImpl(shortcut) }

	override fun getUserKeyboardShortcut(command: KeyboardCommand): KeyboardShortcut? =
		callNative { it.getUserKeyboardShortcutImpl(command) }

	override fun immutableShortcuts(): Array<AssignedKeyboardShortcut> = callNative { it.immutableShortcutsImpl() }

	override fun restoreDefaultShortcuts() {
		callNative { it.restoreDefaultShortcutsImpl() }
	}

	override fun setDefaultShortcut(command: KeyboardCommand, force: Boolean): KeyboardCommand? =
		callNative { it.setDefaultShortcutImpl(command, force) }

	override fun keyboardInputEnabled(): Boolean = callNative { it.keyboardInputEnabledImpl() }

	override fun setKeyboardInputEnabled(enabled: Boolean) {
		callNative { it.setKeyboardInputEnabledImpl(enabled) }
	}

	/**
	 * The only method in this class that uses callNativeFast; the others all go through
	 * callNative.
	 */
	override fun getDragPosition(): Vector = callNativeFast { it.getDragPositionImpl() }

	private external fun addListenerImpl(listener: CanvasInputListener)

	private external fun getCommandForShortcutImpl(shortcut: KeyboardShortcut): KeyboardCommand?

	private external fun getDragPositionImpl(): Vector

	private external fun getUserKeyboardShortcutImpl(command: KeyboardCommand): KeyboardShortcut?

	private external fun immutableShortcutsImpl(): Array<AssignedKeyboardShortcut>

	private external fun keyboardInputEnabledImpl(): Boolean

	private external fun removeListenerImpl(listener: CanvasInputListener)

	private external fun restoreDefaultShortcutsImpl()

	private external fun setDefaultShortcutImpl(command: KeyboardCommand, force: Boolean): KeyboardCommand?

	private external fun setEventHandlerImpl(eventHandler: CanvasInputEventHandler?)

	private external fun setKeyboardInputEnabledImpl(enabled: Boolean)

	private external fun setKeyboardShortcutImpl(
		command: KeyboardCommand,
		newShortcut: KeyboardShortcut?
	): ShortcutAssignmentResult
}
