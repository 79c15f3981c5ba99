// Stands in for the native engine (libCore): its hardware info (no GPU is known), analytics (events
// are kept, nothing is sent) and stylus manager (no stylus is connected; a triggered button action
// is kept and performed on the engine's last canvas).
package com.dalvavel.concepts.shadows

import com.dalvavel.concepts.core.NativeAnalytics
import com.dalvavel.concepts.core.NativeCanvas
import com.dalvavel.concepts.core.NativeHardwareInfo
import com.dalvavel.concepts.core.NativeStylusManager
import com.dalvavel.concepts.core.Stylus
import com.dalvavel.concepts.core.StylusButtonAction
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(NativeHardwareInfo::class)
class ShadowNativeHardwareInfo {

    @Implementation
    fun getGpuDriver() = ""

    @Implementation
    fun getGpuModel() = ""

    @Implementation
    fun getGpuVendor() = ""

    @Implementation
    fun isGPUDriverOutdated() = false
}

@Implements(NativeAnalytics::class)
class ShadowNativeAnalytics {

    val events = mutableListOf<Pair<String, Map<String, String>>>()
    val timedEvents = mutableSetOf<String>()

    @Implementation
    fun logEvent(event: String, keys: Array<String>, values: Array<String>) {
        events += event to keys.zip(values).toMap()
    }

    @Implementation
    fun logTimedEvent(event: String) {
        timedEvents += event
    }

    @Implementation
    fun endTimedEvent(event: String, keys: Array<String>, values: Array<String>) {
        if (timedEvents.remove(event)) logEvent(event, keys, values)
    }
}

@Implements(NativeStylusManager::class)
class ShadowNativeStylusManager {

    var canvases: List<NativeCanvas> = emptyList()
    private var previousSlot: Int? = null

    @Implementation
    fun getConnectedStylus(): Stylus? = null

    @Implementation
    fun getButtonName(stylus: Stylus, button: Int) = ""

    val triggered = mutableListOf<StylusButtonAction>()

    @Implementation
    fun triggerAction(action: StylusButtonAction) {
        triggered += action
        val canvas = canvases.lastOrNull { it.isValid } ?: return
        previousSlot = KeyboardShortcutMap.perform(action, canvas.controller, canvas.elements, previousSlot)
    }
}
