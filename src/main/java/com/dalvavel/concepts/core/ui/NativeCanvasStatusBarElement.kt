/*
 * Lets Kotlin callers read and edit status bar values held in native code: each method runs a
 * private external Impl function inside callNative or callNativeFast. An edit is a session of
 * beginEdit, any number of updateEdit calls, then endEdit or cancelEdit. The Kotlin side does not
 * track that session, so calling these out of order is left to native code. Several Impl functions
 * return a Boolean that the wrapper passes on as its block result.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative
import com.dalvavel.concepts.core.callNativeFast

internal class NativeCanvasStatusBarElement : NativeObject(), CanvasStatusBarElement {

    override fun addListener(listener: CanvasStatusBarElement.Listener) = callNative { addListenerImpl(listener) }
    override fun removeListener(listener: CanvasStatusBarElement.Listener) = callNative { removeListenerImpl(listener) }
    /**
     * Only state() and asString use callNativeFast, and every other call uses callNative, so
     * moving a method between the two changes which wrapper runs it.
     */
    override fun state() = callNativeFast { stateImpl() }

    /**
     * Formatting is done natively, and isInline picks between the two string forms that
     * asStringImpl can produce for the same value.
     */
    override fun asString(value: StatusBarValue, isInline: Boolean) = callNativeFast { asStringImpl(value, isInline) }
    override fun beginEdit(dimension: StatusBarDimension, isInlineEdit: Boolean) = callNative { beginEditImpl(dimension, isInlineEdit) }
    override fun updateEdit(value: String) = callNative { updateEditImpl(value) }
    override fun endEdit() = callNative { endEditImpl() }
    override fun cancelEdit() = callNative { cancelEditImpl() }
    override fun reset(dimension: StatusBarDimension) = callNative { resetImpl(dimension) }
    /**
     * presetIndex is passed unchecked, and newValue may be null, so the native side must handle an
     * out-of-range index and a missing value.
     */
    override fun activatePreset(group: StatusBarGroup, presetIndex: Int, newValue: String?) = callNative { activatePresetImpl(group, presetIndex, newValue) }
    override fun setLocked(dimension: StatusBarDimension, locked: Boolean) = callNative { setLockedImpl(dimension, locked) }
    override fun setRatioPreserved(dimensionPair: StatusBarDimensionPair, ratioPreserved: Boolean) = callNative { setRatioPreservedImpl(dimensionPair, ratioPreserved) }

    private external fun addListenerImpl(listener: CanvasStatusBarElement.Listener)
    private external fun removeListenerImpl(listener: CanvasStatusBarElement.Listener)
    private external fun stateImpl(): CanvasStatusBarElementState

    private external fun asStringImpl(value: StatusBarValue, isInline: Boolean): String
    /**
     * beginEdit, updateEdit, reset and activatePreset return Booleans from native code, while
     * endEdit, cancelEdit and the two setters return nothing.
     */
    private external fun beginEditImpl(dimension: StatusBarDimension, isInlineEdit: Boolean): Boolean
    private external fun updateEditImpl(value: String): Boolean
    private external fun endEditImpl()
    private external fun cancelEditImpl()
    private external fun resetImpl(dimension: StatusBarDimension): Boolean
    private external fun activatePresetImpl(group: StatusBarGroup, presetIndex: Int, newValue: String?): Boolean
    private external fun setLockedImpl(dimension: StatusBarDimension, locked: Boolean)
    private external fun setRatioPreservedImpl(dimensionPair: StatusBarDimensionPair, ratioPreserved: Boolean)
}
