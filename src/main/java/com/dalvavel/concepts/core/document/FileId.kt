/*
 * Identifies a document file by a UUID; equality and hashing follow that UUID.
 */
package com.dalvavel.concepts.core.document

import java.util.UUID

data class FileId(val uuid: UUID)
