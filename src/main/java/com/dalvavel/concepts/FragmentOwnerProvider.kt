/*
 * Exposes a fragment as a function that returns that same fragment.
 */
package com.dalvavel.concepts

import androidx.fragment.app.Fragment

private class FragmentOwnerProvider(
    private val fragment: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
