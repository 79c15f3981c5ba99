/*
 * Exposes a library pack view element to Kotlin callers by routing each interface method through
 * callNative into a private external function with the same name plus an Impl suffix, so the
 * behavior itself lives in native code. Arguments pass unchanged, and results such as the state
 * snapshot, the grouped object list or a share element come straight back from the native side.
 * Listeners given to addListener are handed across to native code, and removeListener passes its
 * listener the same way. The class extends NativeVeneer and holds no Kotlin fields of its own, so
 * it caches nothing between calls.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.callNative
import com.dalvavel.concepts.core.ui.library.Flag
import com.dalvavel.concepts.core.ui.library.ObjectCategory
import com.dalvavel.concepts.core.ui.library.ObjectId

public class NativeCanvasLibraryPackViewElement : NativeVeneer(), CanvasLibraryPackViewElement {

    override fun addListener(listener: CanvasLibraryPackViewElement.Listener): Unit =
        callNative { it.addListenerImpl(listener) }

    /**
     * external means the body is supplied through JNI at run time; if no native symbol is bound
     * for it, calling it throws UnsatisfiedLinkError.
     */
    private external fun addListenerImpl(listener: CanvasLibraryPackViewElement.Listener)

    override fun removeListener(listener: CanvasLibraryPackViewElement.Listener): Unit =
        callNative { it.removeListenerImpl(listener) }

    private external fun removeListenerImpl(listener: CanvasLibraryPackViewElement.Listener)

    /**
     * Each call asks native code again, so a caller who needs fresh values after a change should
     * call state() again rather than reuse an older result.
     */
    override fun state(): CanvasLibraryPackViewElementState =
        callNative { it.stateImpl() }

    private external fun stateImpl(): CanvasLibraryPackViewElementState

    /**
     * The ListGroup type parameters are ObjectCategory, ObjectId and CanvasLibraryObjectElement;
     * no grouping, sorting or filtering happens in Kotlin, since the whole result is built
     * natively.
     */
    override fun objects(): ListGroup<ObjectCategory, ObjectId, CanvasLibraryObjectElement> =
        callNative { it.objectsImpl() }

    private external fun objectsImpl(): ListGroup<ObjectCategory, ObjectId, CanvasLibraryObjectElement>

    override fun close(): Unit =
        callNative { it.closeImpl() }

    private external fun closeImpl()

    override fun search(searchTerm: String): Unit =
        callNative { it.searchImpl(searchTerm) }

    private external fun searchImpl(searchTerm: String)

    override fun delete(): Unit =
        callNative { it.deleteImpl() }

    private external fun deleteImpl()

    override fun setName(name: String): Unit =
        callNative { it.setNameImpl(name) }

    private external fun setNameImpl(name: String)

    override fun setDescription(description: String): Unit =
        callNative { it.setDescriptionImpl(description) }

    private external fun setDescriptionImpl(description: String)

    /**
     * No target value is passed, so the value this ends up with is decided by native code; state()
     * is the shown way to read it back.
     */
    override fun toggleFavorite(): Unit =
        callNative { it.toggleFavoriteImpl() }

    private external fun toggleFavoriteImpl()

    override fun toggleFlag(flag: Flag): Unit =
        callNative { it.toggleFlagImpl(flag) }

    private external fun toggleFlagImpl(flag: Flag)

    override fun applyFlagsToAllObjects(): Unit =
        callNative { it.applyFlagsToAllObjectsImpl() }

    private external fun applyFlagsToAllObjectsImpl()

    override fun addObject(): Unit =
        callNative { it.addObjectImpl() }

    private external fun addObjectImpl()

    /**
     * Kotlin does no bounds check on fromIndex or toIndex and does not compare them, so for
     * example fromIndex 3 and toIndex 0 reach native code exactly as given.
     */
    override fun reorderObject(fromIndex: Int, toIndex: Int): Unit =
        callNative { it.reorderObjectImpl(fromIndex, toIndex) }

    private external fun reorderObjectImpl(fromIndex: Int, toIndex: Int)

    /**
     * The ShareElement returned by native code is not stored in this class; the caller owns the
     * reference it gets back.
     */
    override fun share(): ShareElement =
        callNative { it.shareImpl() }

    private external fun shareImpl(): ShareElement
}
