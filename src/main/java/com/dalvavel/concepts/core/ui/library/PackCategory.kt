/*
 * Lists four pack categories, numbered 0 through 3 in declaration order.
 */
package com.dalvavel.concepts.core.ui.library

enum class PackCategory(val value: Int) {
    MyObjects(0),
    Favorites(1),
    Market(2),
    SharedWithMe(3)
}
