// Stands in for the native engine (libCore): text editing on the canvas. An edit begins where the
// text tool taps (see CanvasModel); updates keep the typed text; confirm places it, delete removes
// the edited text, duplicate places a copy beside it, cancel and lock leave the texts as they were.
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.ui.CanvasTextEditElement
import com.dalvavel.concepts.core.ui.NativeCanvasTextEditElement
import com.dalvavel.concepts.core.ui.TextEditAction
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasTextEditElement::class)
class ShadowNativeCanvasTextEditElement {

    lateinit var model: CanvasModel

    @Implementation
    fun addListenerImpl(listener: CanvasTextEditElement.Listener) {
        model.textEditListeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasTextEditElement.Listener) {
        model.textEditListeners -= listener
    }

    @Implementation
    fun updateEditImpl(text: String) {
        model.textEdit = model.textEdit?.copy(second = text)
    }

    @Implementation
    fun triggerEditActionImpl(action: TextEditAction) {
        val (index, text, position) = model.textEdit ?: return
        when (action) {
            TextEditAction.Confirm -> if (text.isNotEmpty()) {
                if (index == null) model.texts += text to position else model.texts[index] = text to position
                model.edited()
            }
            TextEditAction.Delete -> if (index != null) {
                model.texts.removeAt(index)
                model.edited()
            }
            TextEditAction.Duplicate -> if (text.isNotEmpty()) {
                model.texts += text to Vector(position.x + 20f, position.y + 20f)
                model.edited()
            }
            TextEditAction.Cancel, TextEditAction.Lock -> Unit
        }
        model.endTextEdit()
    }
}
