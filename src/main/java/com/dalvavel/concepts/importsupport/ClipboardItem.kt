package com.dalvavel.concepts.importsupport

import android.content.ClipData
import android.net.Uri
import android.util.Xml
import androidx.annotation.StringRes
import com.dalvavel.concepts.core.ResourceType
import com.dalvavel.concepts.extensions.trimFileNumberSuffix
import com.dalvavel.concepts.settings.MimeTypes
import com.dalvavel.concepts.utility.tryNull
import java.io.StringReader
import timber.log.Timber

class ClipboardItem(val type: ResourceType, val clipboardData: ClipboardData, val mimeType: String? = null) {

    enum class DroppedFileError(@StringRes val errorResId: Int) {
        UnsupportedSource(R.string.error_clipboard_content_does_not_support_copy),
        InvalidContentFromSource(R.string.error_source_app_data_is_invalid),
        SourceRequiresPermission(R.string.error_source_has_not_granted_permission_for_copy)
    }

    data class ClipboardReadResult(val items: List<ClipboardItem>, val error: DroppedFileError?) {
        val isEmpty = items.isEmpty()

        // convenience constructor - saves having to wrap a result in a list when not needed
        constructor(clipboardItem: ClipboardItem, error: DroppedFileError?)
                : this(listOf(clipboardItem), error)
    }

    companion object {
        private const val IMG_TAG = "<img src=\""

        // collects the supported items of the clip data, together with the last error reported
        fun fromClipData(clipData: ClipData, mimeTyper: MimeTyper, fileNamer: FileNamer): ClipboardReadResult {
            val clipboardContentsAndMimeType = ArrayList<ClipboardItem>()
            var lastError: DroppedFileError? = null
            for (itemIndex in 0 until clipData.itemCount) {
                val nextItem = clipData.getItemAt(itemIndex)
                // A failed mime type lookup gives null, and the item falls back to detection by
                // uri, html or text. The description lists the clip's types, so a uri item keeps
                // one only when it is Concepts' own or importable; else its uri is asked.
                val mimeTypeAtIndex = tryNull { clipData.description?.getMimeType(itemIndex) }
                    ?.takeIf { nextItem.uri == null || it == MimeTypes.MimeTypeConceptsContent || it in MimeTypes.MimeTypeImportFormatMap }
                val result = fromClipDataItem(nextItem, mimeTypeAtIndex, mimeTyper, fileNamer)
                // Each result holds exactly one item, so first() cannot fail here; items with no
                // resolved type were already dropped as null.
                result?.items?.first()?.let(clipboardContentsAndMimeType::add)
                if (result?.error != null) {
                    // Later errors overwrite earlier ones, so only the last error is reported even
                    // when several items failed.
                    lastError = result.error
                }
            }
            return ClipboardReadResult(clipboardContentsAndMimeType, lastError)
        }

        private fun fromClipDataItem(clipDataItem: ClipData.Item, mimeType: String?, mimeTyper: MimeTyper, fileNamer: FileNamer): ClipboardReadResult? {
            var uri: Uri? = null
            var type: ResourceType? = null
            // Starts as "" rather than null; the html branch resets it to null when the src is a
            // content uri.
            var url: String? = ""
            var error: DroppedFileError? = null

            // Checked first so Concepts' own content is taken whole, without inspecting its uri or
            // text.
            if (mimeType == "application/concepts-content") {
                // Concepts' own clipboard content
                type = ResourceType.Object
            } else if (clipDataItem.uri != null) {
                // this item is likely a file, or a URI to a file.
                val mimeTypeString = mimeType ?: mimeTyper.getType(clipDataItem.uri)
                // A missing mime type is looked up as "", which leaves type null unless the map
                // has an entry for it.
                type = MimeTypes.MimeTypeImportFormatMap[mimeTypeString ?: ""]

                if (type == null && clipDataItem.uri != null) {
                    /* In the case that mime type failed, try to resolve it based on the url file extension. */
                    val originalFileNamePair = fileNamer.getOriginalFilename(clipDataItem.uri, "")
                    val fileExtension = originalFileNamePair.first

                    // trim the file number suffix
                    val trimmedFileExtension = fileExtension?.trimFileNumberSuffix()
                    // The filename lookup error is kept even when the extension then resolves a
                    // type.
                    error = originalFileNamePair.second
                    type = resolveTypeFromFileExtension(trimmedFileExtension ?: "")
                }
                uri = clipDataItem.uri
            } else if (clipDataItem.htmlText != null && clipDataItem.htmlText.startsWith(
                            IMG_TAG
                    )) {
                // the html is an <img> tag: use its src
                val parsingResult = extractImgSource(clipDataItem.htmlText)
                if (parsingResult?.startsWith("content://") == true) {
                    // the src is a content uri
                    uri = Uri.parse(parsingResult)
                    url = null
                } else {
                    // Null when the src could not be parsed, in which case no type is set and the
                    // item is dropped.
                    url = parsingResult
                }

                // an img tag with a source is an image
                type = if (url != null || uri != null) ResourceType.Image else null
            } else if (clipDataItem.text != null) {
                val parsingResult = clipDataItem.text.toString()
                Timber.d("text $parsingResult")

                // plain text that is an http(s) link is taken as an image url
                if (parsingResult.startsWith("http://") || parsingResult.startsWith("https://")) {
                    url = parsingResult
                    type = ResourceType.Image
                }
            }

            // Returns null when no type was resolved, so unsupported items are skipped.
            return type?.let {
                ClipboardReadResult(ClipboardItem(it, ClipboardData(uri, url), mimeType), error)
            }
        }

        // the mime types of the clip's supported items; an item without one is named by its type
        fun clipDataMimeTypes(clipData: ClipData, mimeTyper: MimeTyper, fileNamer: FileNamer): List<String> =
            fromClipData(clipData, mimeTyper, fileNamer).items.map { item ->
                item.mimeType ?: item.clipboardData.uri()?.let(mimeTyper::getType) ?: when (item.type) {
                    ResourceType.Object -> MimeTypes.MimeTypeConceptsContent
                    ResourceType.Document -> MimeTypes.MimeTypeConcepts
                    ResourceType.PDF -> MimeTypes.MimeTypePdf
                    ResourceType.Image -> MimeTypes.MimeTypeImage
                }
            }

        // the type a file name's extension names, null for an extension that can't be imported
        private fun resolveTypeFromFileExtension(fileName: String): ResourceType? =
            when (fileName.substringAfterLast('.', "").lowercase()) {
                "concepts" -> ResourceType.Document
                "pdf" -> ResourceType.PDF
                "png", "jpg", "jpeg", "gif", "bmp", "webp", "heic", "heif", "psd" -> ResourceType.Image
                else -> null
            }

        /**
         * Reads only the first tag's src; any parse failure gives null.
         */
        private fun extractImgSource(html: String): String? {
            val textParser = Xml.newPullParser()
            textParser.setInput(StringReader(html))
            return runCatching {
                textParser.next()
                textParser.getAttributeValue(null, "src")
            }.getOrNull()
        }
    }
}
