/*
 * Picks from the running OS version whether input should be buffered.
 */
@file:JvmName("AppCanvasSurfaceViewKt")

package com.dalvavel.concepts.core

import android.os.Build

/**
 * True only below Android 10 (API 29); Q and newer return false.
 */
internal fun shouldBufferInput(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
