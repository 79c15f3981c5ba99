/*
 * Wraps one gallery search result, forwarding listener registration and match lookup to native
 * code through callNative. Unlike the search element it derives from NativeVeneer rather than
 * NativeObject. Each method casts the callNative argument to this class and calls its private
 * external counterpart.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.callNative

internal class NativeGallerySearchElementResult
    : NativeVeneer(), com.dalvavel.concepts.core.ui.GallerySearchElementResult
{
    override fun addListener(listener: com.dalvavel.concepts.core.ui.GallerySearchElementResult.Listener)
    {
        callNative {
            (it as NativeGallerySearchElementResult)
                .addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: com.dalvavel.concepts.core.ui.GallerySearchElementResult.Listener)
    {
        callNative {
            (it as NativeGallerySearchElementResult)
                .removeListenerImpl(listener)
        }
    }
    // The array produced natively is returned directly, with no copying or filtering on the Kotlin
    // side.
    override fun matches(): Array<GallerySearchElementResultMatch>
    {
        return callNative {
            (it as NativeGallerySearchElementResult)
                .matchesImpl()
        }
    }
    
    private external fun addListenerImpl(listener: com.dalvavel.concepts.core.ui.GallerySearchElementResult.Listener)
    private external fun removeListenerImpl(listener: com.dalvavel.concepts.core.ui.GallerySearchElementResult.Listener)
    private external fun matchesImpl(): Array<GallerySearchElementResultMatch>
}
