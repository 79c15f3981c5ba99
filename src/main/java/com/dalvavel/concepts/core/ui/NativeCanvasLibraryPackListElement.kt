/*
 * Connects one pack entry of the library's pack list to native code and extends NativeVeneer. Each
 * public method passes a lambda to callNative that calls the matching private external function,
 * and no state is kept in Kotlin.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.callNative
import com.dalvavel.concepts.core.ui.library.ObjectId

internal class NativeCanvasLibraryPackListElement : NativeVeneer(),
    CanvasLibraryPackListElement {
    override fun addListener(listener: CanvasLibraryPackListElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }
    private external fun addListenerImpl(listener: CanvasLibraryPackListElement.Listener)

    override fun removeListener(listener: CanvasLibraryPackListElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }
    private external fun removeListenerImpl(listener: CanvasLibraryPackListElement.Listener)

    override fun state(): CanvasLibraryPackListElementState =
        callNative {
            it.stateImpl()
        }
    private external fun stateImpl(): CanvasLibraryPackListElementState

    /**
     * This List takes two type parameters, so it is not Kotlin's standard List. The native
     * function builds it, keyed by ObjectId and holding library object elements, and it is
     * returned unchanged.
     */
    override fun objects(): List<ObjectId, CanvasLibraryObjectElement> =
        callNative {
            it.objectsImpl()
        }
    private external fun objectsImpl(): List<ObjectId, CanvasLibraryObjectElement>

    /**
     * Nothing here marks the pack as deleted, so later calls such as open or objects still go
     * through callNative.
     */
    override fun delete() {
        callNative {
            it.deleteImpl()
        }
    }
    private external fun deleteImpl()

    override fun toggleFavorite() {
        callNative {
            it.toggleFavoriteImpl()
        }
    }
    private external fun toggleFavoriteImpl()

    override fun open() {
        callNative {
            it.openImpl()
        }
    }
    private external fun openImpl()
}
