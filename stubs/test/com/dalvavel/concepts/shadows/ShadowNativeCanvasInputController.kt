// Stands in for the native engine (libCore): the input controller keeps its listeners, event
// handler, keyboard flag and keyboard shortcut map; with keyboard input off no key names a command.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.CanvasInputEventHandler
import com.dalvavel.concepts.core.CanvasInputListener
import com.dalvavel.concepts.core.KeyboardCommand
import com.dalvavel.concepts.core.KeyboardShortcut
import com.dalvavel.concepts.core.NativeCanvasInputController
import com.dalvavel.concepts.core.Vector
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasInputController::class)
class ShadowNativeCanvasInputController {

    lateinit var model: CanvasModel

    var eventHandler: CanvasInputEventHandler? = null
        private set
    private var keyboardInputEnabled = true
    val shortcuts = KeyboardShortcutMap()

    @Implementation
    fun addListenerImpl(listener: CanvasInputListener) {
        model.inputListeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasInputListener) {
        model.inputListeners -= listener
    }

    @Implementation
    fun setEventHandlerImpl(eventHandler: CanvasInputEventHandler?) {
        this.eventHandler = eventHandler
        model.eventHandler = eventHandler
    }

    @Implementation
    fun keyboardInputEnabledImpl() = keyboardInputEnabled

    @Implementation
    fun setKeyboardInputEnabledImpl(enabled: Boolean) {
        keyboardInputEnabled = enabled
    }

    @Implementation
    fun getDragPositionImpl() = Vector(0f, 0f)

    @Implementation
    fun getUserKeyboardShortcutImpl(command: KeyboardCommand) = shortcuts.shortcut(command)

    @Implementation
    fun getCommandForShortcutImpl(shortcut: KeyboardShortcut) = shortcuts.command(shortcut)

    @Implementation
    fun immutableShortcutsImpl() = shortcuts.immutable()

    @Implementation
    fun setKeyboardShortcutImpl(command: KeyboardCommand, newShortcut: KeyboardShortcut?) = shortcuts.assign(command, newShortcut)

    @Implementation
    fun setDefaultShortcutImpl(command: KeyboardCommand, force: Boolean) = shortcuts.setDefault(command, force)

    @Implementation
    fun restoreDefaultShortcutsImpl() = shortcuts.restoreDefaults()

    /** The command a key pressed on the canvas names, while keyboard input is on. */
    fun keyDown(keyCode: Int) = shortcuts.keyDown(keyCode)?.takeIf { keyboardInputEnabled }

    fun keyUp(keyCode: Int) = shortcuts.keyUp(keyCode)
}
