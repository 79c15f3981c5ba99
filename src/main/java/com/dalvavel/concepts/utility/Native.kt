/*
 * Loads a named native library at a given version through ReLinker, sending each ReLinker log
 * message to Timber at debug level.
 */
package com.dalvavel.concepts.utility

import android.annotation.SuppressLint
import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import timber.log.Timber

@SuppressLint("UnsafeDynamicallyLoadedCode")
fun loadNativeLibrary(context: Context, library: String, version: String) {
    ReLinker.log { Timber.d("ReLinker: $it") }.run {
        loadLibrary(context, library, version)
    }
}
