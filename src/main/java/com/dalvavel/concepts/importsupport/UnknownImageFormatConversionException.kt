/*
 * Exception whose message names the MIME type, which may be null.
 */
package com.dalvavel.concepts.importsupport

class UnknownImageFormatConversionException(mimeType: String?)
    : Exception("Unknown image format when converting for mime type [$mimeType]")
