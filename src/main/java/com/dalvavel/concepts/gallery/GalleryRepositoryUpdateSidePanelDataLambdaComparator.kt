/*
 * Orders items by TopLevelFolder name; comparing any other type throws ClassCastException.
 */
package com.dalvavel.concepts.gallery

import java.util.Comparator

private class GalleryRepositoryUpdateSidePanelDataLambdaComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int = compareValues((o1 as TopLevelFolder).name, (o2 as TopLevelFolder).name)
}
