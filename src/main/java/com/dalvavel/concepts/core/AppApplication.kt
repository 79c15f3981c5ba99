/*
 * Supplies the version text, memory figures taken from the given MemoryInfo, and a settable status
 * through the Application interface.
 */
package com.dalvavel.concepts.core

import android.app.ActivityManager

class AppApplication(
    private val versionString: String,
    private val memoryInfo: ActivityManager.MemoryInfo
) : Application {

    /**
     * Stays Background until status is set.
     */
    private val statusProperty = VarProperty<AppStatus>(AppStatus.Background)

    override fun versionString() = versionString
    override fun accurateFreeMemory(): Long? = null
    override fun estimatedFreeMemory(): Long = memoryInfo.threshold
    override fun residentMemory(): Long = 0

    override fun status(): Property<AppStatus> {
        return statusProperty
    }

    /**
     * Reads and writes go through statusProperty, so a value set here is what status() exposes.
     */
    var status: AppStatus
        get() = statusProperty.load()
        set(status) = statusProperty.update(status)
}
