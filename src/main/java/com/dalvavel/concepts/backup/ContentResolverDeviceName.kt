/*
 * Reads the device name from the global system settings, which returns null when the setting is
 * absent.
 */
package com.dalvavel.concepts.backup

import android.content.ContentResolver
import android.provider.Settings

class ContentResolverDeviceName(private val contentResolver: ContentResolver) : DeviceName {

  override fun name(): String? {
    return Settings.Global.getString(contentResolver, Settings.Global.DEVICE_NAME)
  }
}
