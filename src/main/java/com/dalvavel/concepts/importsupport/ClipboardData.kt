package com.dalvavel.concepts.importsupport

import android.net.Uri
import com.dalvavel.concepts.extensions.isUrl

class ClipboardData(inputUri: Uri? = null, inputText: String? = null) {
    enum class SourceType {
        Link,
        Uri,
        Embedded
    }

    private var uri: Uri? = null
    private var text: String? = null

    fun uri() = uri

    fun text() = text

    /**
     * A uri wins over text. This initializer also fills uri or text, so both stay null when no
     * source type matches.
     */
    val sourceType: SourceType? = inputUri?.let {
        uri = inputUri
        SourceType.Uri
    } ?: inputText?.let {
        if (it.isUrl()) {
            text = inputText
            SourceType.Link
        }
        else if (inputText.isEmbeddedData()) {
            val type = inputText.textEncodedMimeType()
            // Embedded data is kept only for image mime types, with its prefix removed.
            if (type?.contains("image/") == true) {
                text = inputText.removeEmbeddedDataPrefix(type)
                SourceType.Embedded
            } else null
        } else null
    }

    val isEmpty: Boolean get() {
        return uri == null && (text == null || text!!.isEmpty())
    }
}

// text of a data uri, such as "data:image/png;base64,iVBOR..."
private fun String.isEmbeddedData() = startsWith("data:")

// the mime type a data uri names, null when it names none
private fun String.textEncodedMimeType(): String? =
    removePrefix("data:").substringBefore(';', "").substringBefore(',').ifEmpty { null }

// the data uri without "data:<mime type>;", leaving "base64,<content>"
private fun String.removeEmbeddedDataPrefix(mimeType: String) = removePrefix("data:$mimeType;")
