/*
 * Returns the same fragment it was built with on every call.
 */
package com.dalvavel.concepts

import androidx.fragment.app.Fragment

class GalleryFragmentSelfProducer(
    private val fragment: Fragment
) : () -> Fragment  {
    override fun invoke(): Fragment {
        return fragment
    }
}
