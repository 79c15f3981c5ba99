/*
 * Android helpers that give the screen width in dp and a fresh memory snapshot from the activity
 * manager.
 */
package com.dalvavel.concepts.utility

import android.app.ActivityManager
import android.content.Context
import android.util.DisplayMetrics
import kotlin.math.roundToInt

/**
 * For example, 1080 px at density 2.625 gives 411.43, which rounds to 411.
 */
fun DisplayMetrics.widthDp(): Int {
    return (widthPixels / density).roundToInt()
}

/**
 * Each read asks the system for a new MemoryInfo; nothing is cached.
 */
val Context.memoryInfo: ActivityManager.MemoryInfo
    get() {
        val manager = (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        return ActivityManager.MemoryInfo().apply {
            manager.getMemoryInfo(this)
        }
    }
