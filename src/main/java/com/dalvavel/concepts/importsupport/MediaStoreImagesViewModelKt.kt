/*
 * Registers a content observer on a URI and its descendants, runs its change callbacks on the main
 * thread and forwards selfChange to the lambda; callers must unregister the returned observer.
 */
@file:JvmName("MediaStoreImagesViewModelKt")

package com.dalvavel.concepts.importsupport

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper

internal fun ContentResolver.registerObserver(
    uri: Uri,
    observer: (selfChange: Boolean) -> Unit
): ContentObserver {
    val handler = Handler(Looper.getMainLooper())
    val contentObserver = object : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            observer(selfChange)
        }
    }
    registerContentObserver(uri, true, contentObserver)
    return contentObserver
}
