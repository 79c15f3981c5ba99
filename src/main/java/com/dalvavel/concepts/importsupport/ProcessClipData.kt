package com.dalvavel.concepts.importsupport

import android.app.Activity
import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.ContentResolver
import android.content.Context

/**
 * The clip's supported items, with the last error met while reading them.
 */
fun ClipData.processClipData(contentResolver: ContentResolver): ClipboardItem.ClipboardReadResult =
    ClipboardItem.fromClipData(this, MimeTyper(contentResolver), FileNamer(contentResolver))

/**
 * The supported items on the primary clipboard; none when the clipboard is empty.
 */
fun Activity.processClipData(): ClipboardItem.ClipboardReadResult =
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.processClipData(contentResolver)
        ?: ClipboardItem.ClipboardReadResult(emptyList(), null)

/**
 * Whether the clip holds an item of any of the given mime types.
 */
fun ClipDescription.containsMimeType(mimeTypes: List<String>): Boolean = mimeTypes.any(::hasMimeType)
