/*
 * Pairs a file name with its FileFingerprint, which compares by byte contents.
 */
package com.dalvavel.concepts.core.document

data class FileStatus(val name: String, val fingerprint: FileFingerprint)
