/*
 * Holds MIME type strings as compile-time constants and maps the ones accepted for import to the
 * kind of resource each becomes. Several constants are aliases for one format, such as six
 * Photoshop spellings and three bitmap variants, so exact-string lookups match any of them.
 */
package com.dalvavel.concepts.settings

import com.dalvavel.concepts.core.ResourceType

object MimeTypes {
    const val MimeTypeText = "text/plain"
    const val MimeTypeTextLink = "text/x-moz-url"
    const val MimeTypeConcepts = "application/concepts"
    const val MimeTypeConceptsContent = "application/concepts-content"
    /**
     * Also returned by Format.mimeType for any zip extension, whatever the format.
     */
    const val MimeTypeConceptsZip1 = "application/zip"
    const val MimeTypeConceptsZip2 = "application/x-zip"
    const val MimeTypeConceptsOctetStream = "application/octet-stream"
    const val MimeTypeArc = "application/x-arc-uri-list"
    const val MimeTypeIntent = "text/vnd.android.intent"
    const val MimeTypeApplication = "application/*"
    const val MimeTypeImage = "image/*"
    const val MimeTypeJpeg = "image/jpeg"
    const val MimeTypePng = "image/png"
    const val MimeTypeGif = "image/gif"
    const val MimeTypePdf = "application/pdf"
    const val MimeTypeBitmap = "image/bmp"
    const val MimeTypeXBitmap = "image/x-bmp"
    const val MimeTypeMsBitmap = "image/x-ms-bmp"
    const val MimeTypePsd1 = "image/vnd.adobe.photoshop"
    const val MimeTypePsd2 = "image/x-photoshop"
    const val MimeTypePsd3 = "image/psd"
    const val MimeTypePsd4 = "application/x-photoshop"
    const val MimeTypePsd5 = "application/photoshop"
    const val MimeTypePsd6 = "application/psd"
    const val MimeTypeHeic = "image/heic"
    const val MimeTypeHeif = "image/heif"
    const val MimeTypeWebp = "image/webp"
    const val MimeTypeJpg = "image/jpg"

    val MimeTypeImportFormatMap = mapOf(
        MimeTypeConcepts to ResourceType.Document,
        MimeTypeJpeg to ResourceType.Image,
        MimeTypeJpg to ResourceType.Image,
        MimeTypeGif to ResourceType.Image,
        MimeTypeImage to ResourceType.Image,
        MimeTypeBitmap to ResourceType.Image,
        MimeTypeMsBitmap to ResourceType.Image,
        MimeTypeXBitmap to ResourceType.Image,
        MimeTypePdf to ResourceType.PDF,
        MimeTypeWebp to ResourceType.Image,
        MimeTypeHeic to ResourceType.Image,
        MimeTypeHeif to ResourceType.Image,
        MimeTypePng to ResourceType.Image,
        MimeTypePsd1 to ResourceType.Image,
        MimeTypePsd2 to ResourceType.Image,
        MimeTypePsd3 to ResourceType.Image,
        MimeTypePsd4 to ResourceType.Image,
        MimeTypePsd5 to ResourceType.Image,
        MimeTypePsd6 to ResourceType.Image
    )
}
