/*
 * Identifies a folder by its gallery id alone.
 */
package com.dalvavel.concepts.backup

import com.dalvavel.concepts.storage.model.GalleryId

data class FolderRename(
  val id: GalleryId,
)
