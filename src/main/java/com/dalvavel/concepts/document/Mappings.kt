/*
 * Converts gallery IDs to and from file IDs through their UUID string form, and strings to and
 * from byte-backed file fingerprints.
 */
package com.dalvavel.concepts.document

import com.dalvavel.concepts.core.document.FileFingerprint
import com.dalvavel.concepts.core.document.FileId
import com.dalvavel.concepts.storage.model.GalleryId
import java.util.UUID

fun GalleryId.toFileId(): FileId = FileId(UUID.fromString(stringValue))
fun FileId.toGalleryId(): GalleryId = GalleryId(uuid.toString())
/**
 * Strings shorter than 32 characters gain leading '0's; longer strings are kept whole.
 */
fun String.toFileFingerprint() = FileFingerprint(padStart(32, '0').toByteArray())
fun FileFingerprint.toIso8601Date() = data.decodeToString().takeLast(24)
