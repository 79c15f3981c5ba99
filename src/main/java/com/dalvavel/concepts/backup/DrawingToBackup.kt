/*
 * Describes one drawing to back up: its id, project source, name, version and folder hierarchy,
 * which is empty by default.
 */
package com.dalvavel.concepts.backup

import com.dalvavel.concepts.storage.ProjectSource
import com.dalvavel.concepts.storage.model.GalleryId

data class DrawingToBackup(
  val galleryId: GalleryId,
  val projectSource: ProjectSource,
  val name: String,
  val version: String,
  val hierarchy: List<BackupFolder> = emptyList(),
)
