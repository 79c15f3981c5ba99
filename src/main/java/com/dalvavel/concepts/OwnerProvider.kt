/*
 * Forwards each call to the given owner producer without caching the result.
 */
package com.dalvavel.concepts

import androidx.lifecycle.ViewModelStoreOwner

private class OwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
