/*
 * Forwards text edits to native code: updateEdit and triggerEditAction each run a private external
 * Impl function inside callNative, and listeners are added and removed the same way. Unlike the
 * other elements, this class has no state() method, so callers see changes only through the
 * listener.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeCanvasTextEditElement : NativeObject(), CanvasTextEditElement {

    override fun addListener(listener: CanvasTextEditElement.Listener) = callNative { addListenerImpl(listener) }
    override fun removeListener(listener: CanvasTextEditElement.Listener) = callNative { removeListenerImpl(listener) }

    /**
     * The whole current text is passed on each call, not a difference from the last call.
     */
    override fun updateEdit(text: String) = callNative { updateEditImpl(text) }

    /**
     * The action goes to native code unchanged, and its effect on the text is reported back only
     * through the listener.
     */
    override fun triggerEditAction(action: TextEditAction) = callNative { triggerEditActionImpl(action) }

    private external fun addListenerImpl(listener: CanvasTextEditElement.Listener)
    private external fun removeListenerImpl(listener: CanvasTextEditElement.Listener)

    private external fun updateEditImpl(text: String)
    private external fun triggerEditActionImpl(action: TextEditAction)
}
