/*
 * Connects a single library object's interface to native code. It extends NativeVeneer, whereas
 * the layers and library elements extend NativeObject. Every public method hands a lambda to
 * callNative, which calls the matching private external function. So listener registration,
 * naming, favorites, flags, search tags, import, replace and fix application all run in native
 * code, and no state is held in Kotlin.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.Vector
import com.dalvavel.concepts.core.callNative
import com.dalvavel.concepts.core.ui.library.Flag

internal class NativeCanvasLibraryObjectElement : NativeVeneer(), CanvasLibraryObjectElement {
    override fun addListener(listener: CanvasLibraryObjectElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }
    private external fun addListenerImpl(listener: CanvasLibraryObjectElement.Listener)

    override fun removeListener(listener: CanvasLibraryObjectElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }
    private external fun removeListenerImpl(listener: CanvasLibraryObjectElement.Listener)

    override fun state(): CanvasLibraryObjectElementState =
        callNative {
            it.stateImpl()
        }
    private external fun stateImpl(): CanvasLibraryObjectElementState

    override fun image(): Image =
        callNative {
            it.imageImpl()
        }
    private external fun imageImpl(): Image

    /**
     * Nothing here marks the object as deleted, so later calls on this instance still go through
     * callNative.
     */
    override fun delete() {
        callNative {
            it.deleteImpl()
        }
    }
    private external fun deleteImpl()

    override fun setName(name: String) {
        callNative {
            it.setNameImpl(name)
        }
    }
    private external fun setNameImpl(name: String)

    override fun toggleFavorite() {
        callNative {
            it.toggleFavoriteImpl()
        }
    }
    private external fun toggleFavoriteImpl()

    override fun toggleFlag(flag: Flag) {
        callNative {
            it.toggleFlagImpl(flag)
        }
    }
    private external fun toggleFlagImpl(flag: Flag)

    /**
     * Tags are sent one at a time and unchanged, and duplicate or empty tags are not filtered
     * here; removeSearchTag behaves the same way.
     */
    override fun addSearchTag(tag: String) {
        callNative {
            it.addSearchTagImpl(tag)
        }
    }
    private external fun addSearchTagImpl(tag: String)

    override fun removeSearchTag(tag: String) {
        callNative {
            it.removeSearchTagImpl(tag)
        }
    }
    private external fun removeSearchTagImpl(tag: String)

    /**
     * A null position is passed to the native function as null, and no default position is chosen
     * on the Kotlin side.
     */
    override fun import(position: Vector?) {
        callNative {
            it.importImpl(position)
        }
    }
    private external fun importImpl(position: Vector?)

    override fun replace() {
        callNative {
            it.replaceImpl()
        }
    }
    private external fun replaceImpl()

    /**
     * The fix index is not range-checked here; it reaches native code unchanged.
     */
    override fun applyFix(index: Int) {
        callNative {
            it.applyFixImpl(index)
        }
    }
    private external fun applyFixImpl(index: Int)
}
