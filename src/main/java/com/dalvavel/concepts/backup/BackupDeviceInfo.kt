package com.dalvavel.concepts.backup

import android.os.Build

/**
 * Describes this device to the backup: the model tags its backup folders, the name labels them.
 * Without a device name from the system, the model stands in for it.
 */
class BackupDeviceInfo(private val deviceName: DeviceName) {

    fun model(): String = Build.MODEL

    fun name(): String = deviceName.name() ?: model()
}
