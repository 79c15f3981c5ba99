package com.dalvavel.concepts.layers

import android.graphics.Bitmap

/**
 * Implement this to load thumbnails into the layer views
 */
interface ThumbnailLoader {
  /**
   * Takes the adapter position of a Group layer; emptyThumbnail serves Grid and Measurement rows.
   */
  fun getBitmap(thumbnailIndex: Int): Bitmap
  fun emptyThumbnail(color: Int): Bitmap
}
