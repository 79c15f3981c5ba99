/*
 * Forwards the quick-clear element interface to native code: each override wraps one private
 * external call in callNative and returns its result unchanged. No Kotlin-side state is kept, so
 * native code decides how listeners are tracked and what a triggered option clears.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

class NativeCanvasQuickClearElement : NativeObject(), CanvasQuickClearElement {
    override fun addListener(listener: CanvasQuickClearElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: CanvasQuickClearElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }

    override fun state(): CanvasQuickClearElementState = callNative {
        it.stateImpl()
    }

    /**
     * The option is handed over as is; nothing here checks whether it applies to the current
     * state.
     */
    override fun triggerOption(option: QuickClearOption) {
        callNative {
            it.triggerOptionImpl(option)
        }
    }

    private external fun addListenerImpl(listener: CanvasQuickClearElement.Listener)

    private external fun removeListenerImpl(listener: CanvasQuickClearElement.Listener)

    private external fun stateImpl(): CanvasQuickClearElementState

    private external fun triggerOptionImpl(option: QuickClearOption)
}
