/*
 * Wraps the fragment's popup dismissal as a no-argument function value.
 */
package com.dalvavel.concepts

class DismissPopupsAction(private val fragment: GalleryFragment) : () -> Unit {
    override fun invoke() {
        fragment.dismissPopups()
    }
}
