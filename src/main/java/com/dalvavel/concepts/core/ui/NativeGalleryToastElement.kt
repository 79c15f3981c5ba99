/*
 * Bridges a gallery toast element to native code. Listener registration, state reads and the
 * trigger and dismiss commands each go through callNative, whose lambda casts its argument to this
 * class before calling the private external function. No state is cached in Kotlin, so state()
 * asks native code on every call.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeGalleryToastElement
    : NativeObject(), GalleryToastElement
{
    override fun addListener(listener: GalleryToastElement.Listener)
    {
        callNative {
            (it as NativeGalleryToastElement)
                .addListenerImpl(listener)
        }
    }
    override fun removeListener(listener: GalleryToastElement.Listener)
    {
        callNative {
            (it as NativeGalleryToastElement)
                .removeListenerImpl(listener)
        }
    }

    override fun state(): GalleryToastElementState
    {
        return callNative {
            (it as NativeGalleryToastElement)
                .stateImpl()
        }
    }
    // Neither trigger nor dismiss returns a value, so the caller gets no direct result from either
    // command.
    override fun trigger()
    {
        callNative {
            (it as NativeGalleryToastElement)
                .triggerImpl()
        }
    }
    override fun dismiss()
    {
        callNative {
            (it as NativeGalleryToastElement)
                .dismissImpl()
        }
    }

    private external fun addListenerImpl(listener: GalleryToastElement.Listener)
    private external fun removeListenerImpl(listener: GalleryToastElement.Listener)
    private external fun stateImpl(): GalleryToastElementState
    private external fun triggerImpl()
    private external fun dismissImpl()
}
