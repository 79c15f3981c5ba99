/*
 * Classifies a bitmap as Landscape only when wider than tall; square and taller ones are Portrait.
 */
@file:JvmName("ZipMetadataLoaderKt")

package com.dalvavel.concepts.storage

import android.graphics.Bitmap

import com.dalvavel.concepts.common.Orientation

internal fun Bitmap.orientation(): Orientation {
    return if (this.width > this.height) {
        Orientation.Landscape
    } else {
        Orientation.Portrait
    }
}
