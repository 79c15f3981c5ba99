/*
 * Fills a TabLayout with one tab per adapter position, taking each tab's tag and title from the
 * adapter and replacing any existing tabs.
 */
@file:JvmName("ConceptsViewFlipperKt")

package com.dalvavel.concepts.common.dialog

import com.google.android.material.tabs.TabLayout

fun <T> TabLayout.setTabs(adapter: ConceptsViewFlipper.Adapter<T>) {
    removeAllTabs()

    for (i in 0 until adapter.getViewCount()) {
        addTab(newTab().setTag(adapter.getTag(i)).setText(adapter.getPageTitle(i)))
    }
}
