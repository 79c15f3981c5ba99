/*
 * Reports through a single native call whether the canvas selection holds any items.
 */
package com.dalvavel.concepts.core

class NativeCanvasSelectionController : NativeObject(), CanvasSelectionController {

    override fun hasItems() =
            callNative { hasItemsImpl() }

    private external fun hasItemsImpl(): Boolean
}
