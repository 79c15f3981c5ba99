/*
 * Connects the canvas library element interface to native code. Each public method passes a lambda
 * to callNative, which calls the matching private external function, and the class keeps no fields
 * of its own. The state, the opened pack and the grouped pack list are all returned exactly as the
 * native functions produce them.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative
import com.dalvavel.concepts.core.ui.library.PackCategory
import com.dalvavel.concepts.core.ui.library.PackId

internal class NativeCanvasLibraryElement : NativeObject(), CanvasLibraryElement {
    override fun addListener(listener: CanvasLibraryElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }
    private external fun addListenerImpl(listener: CanvasLibraryElement.Listener)

    override fun removeListener(listener: CanvasLibraryElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }
    private external fun removeListenerImpl(listener: CanvasLibraryElement.Listener)

    override fun state(): CanvasLibraryElementState =
        callNative {
            it.stateImpl()
        }
    private external fun stateImpl(): CanvasLibraryElementState

    override fun openedPack(): CanvasLibraryPackViewElement =
        callNative {
            it.openedPackImpl()
        }
    private external fun openedPackImpl(): CanvasLibraryPackViewElement

    /**
     * The ListGroup of pack list elements, grouped by PackCategory and keyed by PackId, is built
     * on the native side and is returned here unchanged.
     */
    override fun packs(): ListGroup<PackCategory, PackId, CanvasLibraryPackListElement> =
        callNative {
            it.packsImpl()
        }
    private external fun packsImpl(): ListGroup<PackCategory, PackId, CanvasLibraryPackListElement>

    /**
     * The search term is passed to native code as given, with no trimming or validation; an empty
     * term is not treated specially here.
     */
    override fun search(searchTerm: String) {
        callNative {
            it.searchImpl(searchTerm)
        }
    }
    private external fun searchImpl(searchTerm: String)

    override fun addPack(name: String) {
        callNative {
            it.addPackImpl(name)
        }
    }
    private external fun addPackImpl(name: String)

    override fun resetRemainingSamples() {
        callNative {
            it.resetRemainingSamplesImpl()
        }
    }
    private external fun resetRemainingSamplesImpl()
}
