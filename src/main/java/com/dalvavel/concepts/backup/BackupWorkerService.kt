/*
 * Contract for queuing and stopping background backup work.
 */
package com.dalvavel.concepts.backup

interface BackupWorkerService {

  fun queue()

  fun stop()
}
