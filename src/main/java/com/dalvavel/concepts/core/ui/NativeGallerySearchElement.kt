/*
 * Exposes a gallery search element to Kotlin by forwarding each interface call to a private
 * external (JNI) method implemented in native code. Every public method wraps its work in
 * callNative, whose lambda casts its argument to NativeGallerySearchElement before calling the
 * matching external function, so an argument of another class fails with ClassCastException.
 * Listeners, state, results and the search string cross the boundary unchanged.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative
import com.dalvavel.concepts.core.document.FileId

internal class NativeGallerySearchElement
    : NativeObject(), GallerySearchElement
{
    override fun addListener(listener: GallerySearchElement.Listener)
    {
        callNative {
            (it as NativeGallerySearchElement)
                .addListenerImpl(listener)
        }
    }
    override fun removeListener(listener: GallerySearchElement.Listener)
    {
        callNative {
            (it as NativeGallerySearchElement)
                .removeListenerImpl(listener)
        }
    }

    override fun state(): GallerySearchElementState
    {
        return callNative {
            (it as NativeGallerySearchElement)
                .stateImpl()
        }
    }
    override fun results(): List<FileId, com.dalvavel.concepts.core.ui.GallerySearchElementResult>
    {
        return callNative {
            (it as NativeGallerySearchElement)
                .resultsImpl()
        }
    }

    // The query goes to native code as given, with no trimming or empty-string check on this side.
    override fun search(string: String)
    {
        callNative {
            (it as NativeGallerySearchElement)
                .searchImpl(string)
        }
    }

    private external fun addListenerImpl(listener: GallerySearchElement.Listener)
    private external fun removeListenerImpl(listener: GallerySearchElement.Listener)
    private external fun stateImpl(): GallerySearchElementState
    private external fun resultsImpl(): List<FileId, com.dalvavel.concepts.core.ui.GallerySearchElementResult>
    private external fun searchImpl(string: String)
}
