/*
 * Exposes the canvas background settings (type, current and custom colors, dark flag, per-type
 * names) and change listeners. Each public call is forwarded through callNative to a same-named
 * private external method implemented in native code. The class has no fields, so each read calls
 * the native method again.
 */
package com.dalvavel.concepts.core

class NativeCanvasBackgroundController : NativeObject(), CanvasBackgroundController {

	override fun addListener(listener: CanvasBackgroundListener) {
		callNative { it.addListenerImpl(listener) }
	}

	override fun removeListener(listener: CanvasBackgroundListener) {
		callNative { it.removeListenerImpl(listener) }
	}

	override fun type(): BackgroundType = callNative { it.typeImpl() }

	override fun isDark(): Boolean = callNative { it.isDarkImpl() }

	override fun color(): Int = callNative { it.colorImpl() }

	override fun customColor(): Int = callNative { it.customColorImpl() }

	override fun name(type: BackgroundType): String = callNative { it.nameImpl(type) }

	override fun setType(type: BackgroundType) {
		callNative { it.setTypeImpl(type) }
	}

	override fun setCustomColor(customColor: Int) {
		callNative { it.setCustomColorImpl(customColor) }
	}

	/**
	 * Native counterparts of the overrides above; each takes and returns the same types as its
	 * public wrapper, with no conversion in Kotlin.
	 */
	private external fun addListenerImpl(listener: CanvasBackgroundListener)

	private external fun colorImpl(): Int

	private external fun customColorImpl(): Int

	private external fun isDarkImpl(): Boolean

	private external fun nameImpl(type: BackgroundType): String

	private external fun removeListenerImpl(listener: CanvasBackgroundListener)

	private external fun setCustomColorImpl(customColor: Int)

	private external fun setTypeImpl(type: BackgroundType)

	private external fun typeImpl(): BackgroundType
}
