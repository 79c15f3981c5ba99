/*
 * Hands the given photo URIs to the fragment's import controller.
 */
package com.dalvavel.concepts

import android.net.Uri

class PhotoUrisImporter(private val fragment: CanvasFragment, private val uris: List<Uri>?) {
  suspend fun importPhotos() {
    fragment.importController.importFromUris(uris!!)
  }
}
