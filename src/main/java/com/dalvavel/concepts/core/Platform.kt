/*
 * Bundle of platform services passed to NativeEngine.initialize. It covers asset lookup and
 * texture atlas packing, plus accessors for clipboard, device, display, network, preferences,
 * analytics and diagnostics.
 */
package com.dalvavel.concepts.core

import java.io.File
import java.io.IOException

interface Platform {

    val application: Application

    /**
     * May throw IOException or return null, so callers must handle both.
     */
    @Throws(IOException::class)
    fun findAssets(path: String): Array<String>?

    fun packTextureAtlas(atlasFile: File, inputImages: Array<AtlasInputImage>, maxSize: Int): Boolean

    val clipboard: Clipboard

    val device: Device

    val developer: Developer

    val locale: Locale

    val display: Display

    val network: Network

    val preferences: Preferences

    val analyticsNetwork: AnalyticsNetwork

    val diagnostics: Diagnostics
}
