/*
 * Returns the GalleryMLSettingsElement child of the gallery settings by fetching it from native
 * code through callNative. Nothing is cached here, so each mlElement call crosses into native
 * code.
 */
package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.NativeObject
import com.dalvavel.concepts.core.callNative

internal class NativeGallerySettingsElement
    : NativeObject(), GallerySettingsElement
{
    override fun mlElement(): GalleryMLSettingsElement
    {
        return callNative {
            (it as NativeGallerySettingsElement)
                .mlElementImpl()
        }
    }
    
    private external fun mlElementImpl(): GalleryMLSettingsElement
}
