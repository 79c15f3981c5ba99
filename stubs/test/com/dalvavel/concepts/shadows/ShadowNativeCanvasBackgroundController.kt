// Stands in for the native engine (libCore): the canvas background keeps its type and custom
// colour and tells its listeners when they change.
package com.dalvavel.concepts.shadows

import android.graphics.Color
import com.dalvavel.concepts.core.BackgroundType
import com.dalvavel.concepts.core.CanvasBackgroundListener
import com.dalvavel.concepts.core.NativeCanvasBackgroundController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeCanvasBackgroundController::class)
class ShadowNativeCanvasBackgroundController {

    lateinit var model: CanvasModel

    private val listeners = mutableListOf<CanvasBackgroundListener>()
    private var type = BackgroundType.White
    private var customColor = Color.WHITE

    @Implementation
    fun addListenerImpl(listener: CanvasBackgroundListener) {
        listeners += listener
    }

    @Implementation
    fun removeListenerImpl(listener: CanvasBackgroundListener) {
        listeners -= listener
    }

    @Implementation
    fun typeImpl() = type

    @Implementation
    fun setTypeImpl(type: BackgroundType) {
        this.type = type
        changed()
    }

    @Implementation
    fun customColorImpl() = customColor

    @Implementation
    fun setCustomColorImpl(customColor: Int) {
        this.customColor = customColor
        changed()
    }

    @Implementation
    fun colorImpl() = when (type) {
        BackgroundType.White -> Color.WHITE
        BackgroundType.CustomColor -> customColor
        BackgroundType.Transparent -> Color.TRANSPARENT
        else -> Color.LTGRAY
    }

    @Implementation
    fun isDarkImpl() = Color.luminance(colorImpl()) < 0.5f

    @Implementation
    fun nameImpl(type: BackgroundType) = type.name

    private fun changed() = listeners.toList().forEach { it.onBackgroundChanged() }
}
