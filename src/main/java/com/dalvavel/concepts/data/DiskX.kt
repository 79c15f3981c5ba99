/*
 * Reports the allocatable space on the storage volume that holds the app's files directory, as a
 * kilobyte string; if any step throws, it returns "not available" instead.
 */
package com.dalvavel.concepts.data

import android.content.Context
import android.os.Build
import android.os.storage.StorageManager

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import timber.log.Timber

@RequiresApi(Build.VERSION_CODES.O)
fun Context.allocatableDiskSpace(): String =
    try {
        val storageManager = ContextCompat.getSystemService(this, StorageManager::class.java)!!
        val storageUuid = storageManager.getUuidForPath(this.filesDir)
        // Integer division truncates, so 1,535 bytes gives "1KB".
        val availableKb = storageManager.getAllocatableBytes(storageUuid) / 1024
        Timber.d("availableKB ${availableKb}KB")
        "${availableKb}KB"
    } catch (e: Exception) {
        "not available"
    }
