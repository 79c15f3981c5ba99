package com.dalvavel.concepts.backup

/**
 * A folder above a drawing in the backup hierarchy: its gallery id (or the device id) and name.
 */
data class BackupFolder(
  val id: String,
  val name: String,
)
