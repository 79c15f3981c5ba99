/*
 * Wraps the fragment's popup dismissal as a no-argument function object for use as a callback.
 */
package com.dalvavel.concepts

private class GalleryFragmentOnViewCreatedDismissPopups(private val fragment: GalleryFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismissPopups()
    } }
