/*
 * Makes a tool bar on the canvas usable from Kotlin by routing every CanvasToolBarElement call
 * into native code. Each override runs its private external counterpart inside callNative, so the
 * Kotlin side only forwards arguments and returns what native code gives back. The class declares
 * no fields of its own, so slot, tool and edit state all live behind these native calls. No rule
 * on calling order between beginEdit, the setEdit calls and endEdit or cancelEdit is checked here.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.ToolDimension
import com.dalvavel.concepts.core.ToolIdentifier
import com.dalvavel.concepts.core.ToolValue
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.callNative

class NativeCanvasToolBarElement : NativeObject(), CanvasToolBarElement {

    override fun addListener(listener: CanvasToolBarElement.Listener) {
        // The lambda receives this same instance as it, which is what lets it reach the private
        // external method; the explicit this@ label only names the receiver of callNative.
        this@NativeCanvasToolBarElement.callNative { it.addListenerImpl(listener) }
    }

    /**
     * The external modifier means the body is supplied through JNI, so the native side binds to
     * this exact name and parameter list; renaming it or changing its types breaks the call at run
     * time.
     */
    private external fun addListenerImpl(listener: CanvasToolBarElement.Listener)

    override fun removeListener(listener: CanvasToolBarElement.Listener) {
        this@NativeCanvasToolBarElement.callNative { it.removeListenerImpl(listener) }
    }

    private external fun removeListenerImpl(listener: CanvasToolBarElement.Listener)

    override fun state(): CanvasToolBarElementState {
        return this@NativeCanvasToolBarElement.callNative { it.stateImpl() }
    }

    private external fun stateImpl(): CanvasToolBarElementState

    override fun activateSlot(index: Int) {
        this@NativeCanvasToolBarElement.callNative { it.activateSlotImpl(index) }
    }

    private external fun activateSlotImpl(index: Int)

    override fun beginEdit(dimension: ToolDimension): Boolean {
        // Whether the edit starts is decided entirely in native code; this wrapper adds no check
        // of its own.
        return this@NativeCanvasToolBarElement.callNative { it.beginEditImpl(dimension) }
    }

    private external fun beginEditImpl(dimension: ToolDimension): Boolean

    override fun setEditSliderPosition(position: Float) {
        this@NativeCanvasToolBarElement.callNative { it.setEditSliderPositionImpl(position) }
    }

    private external fun setEditSliderPositionImpl(position: Float)

    override fun setEditColor(color: Int) {
        this@NativeCanvasToolBarElement.callNative { it.setEditColorImpl(color) }
    }

    private external fun setEditColorImpl(color: Int)

    override fun endEdit() {
        this@NativeCanvasToolBarElement.callNative { it.endEditImpl() }
    }

    private external fun endEditImpl()

    override fun cancelEdit() {
        this@NativeCanvasToolBarElement.callNative { it.cancelEditImpl() }
    }

    private external fun cancelEditImpl()

    override fun setPreviewCenter(center: Vector?) {
        // A null center is passed through to native code as null, not replaced by a default.
        this@NativeCanvasToolBarElement.callNative { it.setPreviewCenterImpl(center) }
    }

    private external fun setPreviewCenterImpl(center: Vector?)

    override fun activateBookmark(dimension: ToolDimension, index: Int, string: String?): Boolean {
        return this@NativeCanvasToolBarElement.callNative { it.activateBookmarkImpl(dimension, index, string) }
    }

    private external fun activateBookmarkImpl(
        dimension: ToolDimension,
        index: Int,
        string: String?
    ): Boolean

    override fun canEditActiveSlot(): Boolean {
        return this@NativeCanvasToolBarElement.callNative { it.canEditActiveSlotImpl() }
    }

    private external fun canEditActiveSlotImpl(): Boolean

    override fun canAddNewSlot(): Boolean {
        return this@NativeCanvasToolBarElement.callNative { it.canAddNewSlotImpl() }
    }

    private external fun canAddNewSlotImpl(): Boolean

    override fun addTool(tool: ToolIdentifier) {
        this@NativeCanvasToolBarElement.callNative { it.addToolImpl(tool) }
    }

    private external fun addToolImpl(tool: ToolIdentifier)

    override fun replaceTool(tool: ToolIdentifier) {
        this@NativeCanvasToolBarElement.callNative { it.replaceToolImpl(tool) }
    }

    private external fun replaceToolImpl(tool: ToolIdentifier)

    /**
     * Formatting, including whether a unit is appended when addUnit is true, happens in native
     * code.
     */
    override fun asString(value: ToolValue, addUnit: Boolean): String {
        return this@NativeCanvasToolBarElement.callNative { it.asStringImpl(value, addUnit) }
    }

    private external fun asStringImpl(value: ToolValue, addUnit: Boolean): String
}
