/*
 * Presents a native-backed image to Android code. tryLoad returns an android.graphics.Bitmap
 * produced by native code, and setSize passes an Image.Size across unchanged. Like the other
 * wrappers, each method goes through callNative and casts its argument to NativeImage.
 */
package com.dalvavel.concepts.core.ui

import android.graphics.Bitmap
import com.dalvavel.concepts.core.NativeVeneer
import com.dalvavel.concepts.core.callNative

internal class NativeImage
    : NativeVeneer(), Image
{

    override fun addListener(listener: Image.Listener) {
        callNative {
            (it as NativeImage).addListenerImpl(listener)
        }
    }

    override fun removeListener(listener: Image.Listener) {
        callNative {
            (it as NativeImage).removeListenerImpl(listener)
        }
    }

    override fun tryLoad(): Bitmap {
        return callNative {
            // return@callNative makes the Bitmap the lambda's value, and that value becomes
            // tryLoad's result.
            return@callNative (it as NativeImage).tryLoadImpl()
        }
    }

    override fun setSize(size: Image.Size) {
        callNative {
            (it as NativeImage).setSizeImpl(size)
        }
    }

    private external fun addListenerImpl(listener: Image.Listener)
    private external fun removeListenerImpl(listener: Image.Listener)
    private external fun setSizeImpl(size: Image.Size)
    private external fun tryLoadImpl(): Bitmap
}
