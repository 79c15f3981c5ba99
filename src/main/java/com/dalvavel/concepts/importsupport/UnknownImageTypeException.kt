/*
 * Exception whose message embeds the unrecognised, non-null MIME type.
 */
package com.dalvavel.concepts.importsupport

class UnknownImageTypeException(mimeType: String)
    : Exception("Unknown image type, mime type [$mimeType]")
