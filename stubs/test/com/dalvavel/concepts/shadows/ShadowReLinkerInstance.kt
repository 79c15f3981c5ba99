// Stands in for the native engine's library loading: under Robolectric there is no libCore, so
// ReLinker returns without loading anything.
package com.dalvavel.concepts.shadows

import android.content.Context
import com.getkeepsafe.relinker.ReLinker
import com.getkeepsafe.relinker.ReLinkerInstance
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(ReLinkerInstance::class)
class ShadowReLinkerInstance {

    @Implementation
    fun loadLibrary(context: Context, library: String, version: String?, listener: ReLinker.LoadListener?) {
        listener?.success()
    }
}
