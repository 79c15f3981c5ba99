/*
 * Writes the activity's pending text as UTF-8 to the URI, logging and toasting on failure, and
 * clears the pending text in every case.
 */
package com.dalvavel.concepts

import android.net.Uri
import android.widget.Toast
import timber.log.Timber

class SaveTextWriter(private val activity: MainActivity, private val uri: Uri) {
  @Suppress("TooGenericExceptionCaught")
  fun save() {
    try {
      val os = activity.contentResolver.openOutputStream(uri)
      // With no pending text, the return ends save early, though finally still runs.
      os?.use { it.write((activity.pendingTextToSave ?: return).toByteArray(Charsets.UTF_8)) }
    } catch (e: Exception) {
      Timber.e(e)
      // save runs off the main thread, and a toast needs the main looper.
      activity.runOnUiThread {
        Toast.makeText(activity, R.string.error_failed_to_save_file, Toast.LENGTH_LONG).show()
      }
    } finally {
      activity.pendingTextToSave = null
    }
  }
}
