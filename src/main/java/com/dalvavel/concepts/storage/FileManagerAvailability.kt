/*
 * Reports whether drawing storage may be used: on Android 11 and later it needs all-files access
 * (isExternalStorageManager), and older versions always report true.
 */
package com.dalvavel.concepts.storage

import android.content.Context
import android.os.Build
import android.os.Environment

import com.dalvavel.concepts.storage.filesystem.DrawingFileSystem

class FileManagerAvailability(
    private val context: Context
) : DrawingFileSystem.Availability {
    override suspend fun isAvailable(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            true // Always available in older versions
        }
    }
}
