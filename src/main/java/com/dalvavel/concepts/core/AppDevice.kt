/*
 * Reports device facts: OS release, manufacturer, product and model come from android.os.Build,
 * while the user ID and stylus support are fixed at construction and total memory is read from the
 * supplied MemoryInfo.
 */
package com.dalvavel.concepts.core

import android.app.ActivityManager
import android.os.Build

class AppDevice(
        private val deviceSupportsStylus: Boolean,
        private val userId: String,
        private val memoryInfo: ActivityManager.MemoryInfo
) : Device {

    override fun osString(): String {
        return "Android ${Build.VERSION.RELEASE}"
    }

    override fun manufacturer(): String {
        return Build.MANUFACTURER
    }

    override fun product(): String {
        return Build.PRODUCT
    }

    override fun subModel(): String {
        return Build.MODEL
    }

    override fun userID(): String {
        return userId
    }

    override fun physicalMemory(): Long {
        return memoryInfo.totalMem
    }

    override fun supportsStylus(): Boolean {
        return deviceSupportsStylus
    }
}
