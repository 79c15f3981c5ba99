/*
 * Pairs a sort mode with an order, and the companion supplies the defaults.
 */
package com.dalvavel.concepts.storage.model

data class Sorting(
    val mode: Mode,
    val order: Order
) {
    enum class Mode {
        Alphabetically,
        DateModified,
        DateCreated
    }

    companion object {
        /**
         * Uses defaultMode and defaultOrder, which give alphabetical, ascending sorting.
         */
        fun default() = Sorting(
            defaultMode(),
            defaultOrder()
        )

        fun defaultMode() = Mode.Alphabetically

        fun defaultOrder() = Order.Ascending
    }
}
