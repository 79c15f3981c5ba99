package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.GridCategory
import com.dalvavel.concepts.core.GridPreset
import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.Orientation
import com.dalvavel.concepts.core.Size
import com.dalvavel.concepts.core.callNative

/**
 * Connects the grid settings interface to native code. Each override wraps one private external
 * call in callNative, passing arguments and results through unchanged. Category, preset,
 * dimensions, colour, orientation and the artboard constraint are all set in native code, which
 * listeners added here hear from. previewImage is the one call that exchanges bulk data: the
 * caller's array and size go to native code together, and the Boolean result comes back as is.
 */
class NativeCanvasSettingsGridElement : NativeObject(), CanvasSettingsGridElement {
    override fun addListener(listener: CanvasSettingsGridElement.Listener) {
        callNative {
            it.addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: CanvasSettingsGridElement.Listener) {
        callNative {
            it.removeListenerImpl(listener)
        }
    }

    override fun state(): CanvasSettingsGridElementState = callNative {
        it.stateImpl()
    }

    /**
     * A null category is passed on as is, so native code also supplies the name for the
     * no-category case.
     */
    override fun categoryName(category: GridCategory?): String = callNative {
        it.categoryNameImpl(category)
    }

    /**
     * Null is a valid argument and reaches native code unchanged, just as in categoryName.
     */
    override fun setCategory(category: GridCategory?) {
        callNative {
            it.setCategoryImpl(category)
        }
    }

    override fun presetName(preset: GridPreset): String = callNative {
        it.presetNameImpl(preset)
    }

    override fun setPreset(preset: GridPreset) {
        callNative {
            it.setPresetImpl(preset)
        }
    }

    override fun editVanishingPoints() {
        callNative {
            it.editVanishingPointsImpl()
        }
    }

    /**
     * Sets a dimension from raw text; parsing and handling of text it cannot read happen natively.
     */
    override fun setString(dimension: CanvasSettingsGridElementDimension, string: String) {
        callNative {
            it.setStringImpl(dimension, string)
        }
    }

    /**
     * Another way to set the same dimension, from a slider position; nothing here limits the
     * Float's range.
     */
    override fun setSliderPosition(dimension: CanvasSettingsGridElementDimension, position: Float) {
        callNative {
            it.setSliderPositionImpl(dimension, position)
        }
    }

    override fun setColorKind(kind: CanvasSettingsGridElementColorKind) {
        callNative {
            it.setColorKindImpl(kind)
        }
    }

    /**
     * The Int is passed unchanged; any meaning of its bits is defined in native code.
     */
    override fun setCustomColor(customColor: Int) {
        callNative {
            it.setCustomColorImpl(customColor)
        }
    }

    override fun setOrientation(orientation: Orientation) {
        callNative {
            it.setOrientationImpl(orientation)
        }
    }

    override fun toggleConstrainToArtboard() {
        callNative {
            it.toggleConstrainToArtboardImpl()
        }
    }

    /**
     * The caller creates and sizes the buffer; nothing here checks its length against size, and
     * the native call gets the caller's array itself, not a copy.
     */
    override fun previewImage(size: Size, buffer: ByteArray): Boolean = callNative {
        it.previewImageImpl(size, buffer)
    }

    private external fun addListenerImpl(listener: CanvasSettingsGridElement.Listener)

    private external fun categoryNameImpl(category: GridCategory?): String

    private external fun editVanishingPointsImpl()

    private external fun presetNameImpl(preset: GridPreset): String

    private external fun previewImageImpl(size: Size, buffer: ByteArray): Boolean

    private external fun removeListenerImpl(listener: CanvasSettingsGridElement.Listener)

    private external fun setCategoryImpl(category: GridCategory?)

    private external fun setColorKindImpl(kind: CanvasSettingsGridElementColorKind)

    private external fun setCustomColorImpl(customColor: Int)

    private external fun setOrientationImpl(orientation: Orientation)

    private external fun setPresetImpl(preset: GridPreset)

    /**
     * The overloaded names above match the public methods one for one; the native side binds each
     * by name and parameter types.
     */
    private external fun setSliderPositionImpl(dimension: CanvasSettingsGridElementDimension, position: Float)

    private external fun setStringImpl(dimension: CanvasSettingsGridElementDimension, string: String)

    private external fun stateImpl(): CanvasSettingsGridElementState

    private external fun toggleConstrainToArtboardImpl()
}
