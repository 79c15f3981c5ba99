package com.dalvavel.concepts.importsupport

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context

/**
 * The supported items on the primary clipboard; none when the clipboard is empty.
 */
fun Activity.processClipData(): ClipboardItem.ClipboardReadResult =
    (getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.processClipData(contentResolver)
        ?: ClipboardItem.ClipboardReadResult(emptyList(), null)
