/*
 * Wraps an owner-producing function so that each call invokes it again and returns its result
 * unchanged.
 */
package com.dalvavel.concepts

import androidx.lifecycle.ViewModelStoreOwner

class GalleryFragmentOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
