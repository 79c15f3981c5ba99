/*
 * Connects the canvas layers element interface to native code. Each public method passes a lambda
 * to callNative, and that lambda calls the matching private external function on the receiver it
 * is given. layerThumbnailSize is the one exception and goes through callNativeFast instead. The
 * class has no fields, so layer count, active layer, opacity-edit status and layering mode are
 * read from native code on every call. Indices, names, opacities and buffers are passed on
 * unchanged, with no checks on the Kotlin side.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.Size
import com.dalvavel.concepts.core.callNative
import com.dalvavel.concepts.core.callNativeFast

internal class NativeCanvasLayersElement : NativeObject(), CanvasLayersElement {
    /**
     * The listener object goes straight to native code, since no Kotlin-side list exists; any
     * handling of duplicate adds or of removing an unknown listener happens natively.
     */
    override fun addListener(listener: CanvasLayersElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }
    private external fun addListenerImpl(listener: CanvasLayersElement.Listener)

    override fun removeListener(listener: CanvasLayersElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }
    private external fun removeListenerImpl(listener: CanvasLayersElement.Listener)

    /**
     * Nothing is cached, so two calls can return different counts if native state changes between
     * them.
     */
    override fun layerCount(): Int =
        callNative {
            it.layerCountImpl()
        }
    private external fun layerCountImpl(): Int

    override fun activeLayer(): Int =
        callNative {
            it.activeLayerImpl()
        }
    private external fun activeLayerImpl(): Int

    /**
     * The index is not checked against layerCount here, so out-of-range values reach native code
     * unchanged.
     */
    override fun activateLayer(index: Int) {
        callNative {
            it.activateLayerImpl(index)
        }
    }
    private external fun activateLayerImpl(index: Int)

    override fun toggleLayerFocus(index: Int) {
        callNative {
            it.toggleLayerFocusImpl(index)
        }
    }
    private external fun toggleLayerFocusImpl(index: Int)

    override fun scrubLayer(index: Int): Boolean =
        callNative {
            it.scrubLayerImpl(index)
        }
    private external fun scrubLayerImpl(index: Int): Boolean

    override fun layerState(index: Int): LayerState =
        callNative {
            it.layerStateImpl(index)
        }
    private external fun layerStateImpl(index: Int): LayerState

    override fun layerActions(): LayerActions =
        callNative {
            it.layerActionsImpl()
        }
    private external fun layerActionsImpl(): LayerActions

    override fun triggerMenuAction(menuAction: LayerMenuAction) {
        callNative {
            it.triggerMenuActionImpl(menuAction)
        }
    }
    private external fun triggerMenuActionImpl(menuAction: LayerMenuAction)

    override fun layeringMode(): LayeringMode =
        callNative {
            it.layeringModeImpl()
        }
    private external fun layeringModeImpl(): LayeringMode

    override fun toggleLayeringMode() {
        callNative {
            it.toggleLayeringModeImpl()
        }
    }
    private external fun toggleLayeringModeImpl()

    /**
     * There is no index parameter, so the Kotlin side does not choose which layer receives the
     * name.
     */
    override fun renameLayer(name: String) {
        callNative {
            it.renameLayerImpl(name)
        }
    }
    private external fun renameLayerImpl(name: String)

    override fun toggleLayerVisible(index: Int) {
        callNative {
            it.toggleLayerVisibleImpl(index)
        }
    }
    private external fun toggleLayerVisibleImpl(index: Int)

    /**
     * The opacity-edit methods (isEditingOpacity, beginOpacityEdit, updateOpacityEdit and
     * endOpacityEdit) are separate native calls. No edit session is tracked here, so this class
     * neither orders nor checks them, and opacity floats are passed on without clamping.
     */
    override fun isEditingOpacity(): Boolean =
        callNative {
            it.isEditingOpacityImpl()
        }
    private external fun isEditingOpacityImpl(): Boolean

    override fun beginOpacityEdit() {
        callNative {
            it.beginOpacityEditImpl()
        }
    }
    private external fun beginOpacityEditImpl()

    override fun updateOpacityEdit(opacity: Float) {
        callNative {
            it.updateOpacityEditImpl(opacity)
        }
    }
    private external fun updateOpacityEditImpl(opacity: Float)

    override fun endOpacityEdit() {
        callNative {
            it.endOpacityEditImpl()
        }
    }
    private external fun endOpacityEditImpl()

    override fun layerThumbnailSize(preferredHeight: Int): Size =
        callNativeFast {
            it.layerThumbnailSizeImpl(preferredHeight)
        }
    private external fun layerThumbnailSizeImpl(preferredHeight: Int): Size

    /**
     * The caller supplies the buffer, and its length is not checked here. The native function
     * receives that same array, and its Boolean result is returned as is.
     */
    override fun loadLayerThumbnail(index: Int, preferredHeight: Int, buffer: ByteArray): Boolean =
        callNative {
            it.loadLayerThumbnailImpl(index, preferredHeight, buffer)
        }
    private external fun loadLayerThumbnailImpl(index: Int, preferredHeight: Int, buffer: ByteArray): Boolean

    override fun createLayer() {
        callNative {
            it.createLayerImpl()
        }
    }
    private external fun createLayerImpl()

    /**
     * Both indices go to native code unchanged; nothing here checks that they differ or that they
     * lie within layerCount.
     */
    override fun reorderLayer(fromIndex: Int, toIndex: Int) {
        callNative {
            it.reorderLayerImpl(fromIndex, toIndex)
        }
    }
    private external fun reorderLayerImpl(fromIndex: Int, toIndex: Int)

    override fun moveSelectionToLayer(index: Int) {
        callNative {
            it.moveSelectionToLayerImpl(index)
        }
    }
    private external fun moveSelectionToLayerImpl(index: Int)

    override fun isCompact(): Boolean =
        callNative {
            it.isCompactImpl()
        }
    private external fun isCompactImpl(): Boolean
}
