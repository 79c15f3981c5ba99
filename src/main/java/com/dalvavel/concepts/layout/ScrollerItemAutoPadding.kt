/*
 * Works out the extra padding per item so that a container never shows a fractional item count
 * close to a whole number.
 */
package com.dalvavel.concepts.layout

import timber.log.Timber

class ScrollerItemAutoPadding(private val itemSize: Int) {

    var itemPadding: Float = 0f
        private set

    fun setContainerSize(containerSize: Int) {
        Timber.d("containerSize: $containerSize, itemSize $itemSize")

        if (itemSize > 0f) {
            val columnCount = containerSize.toFloat() / itemSize
            val floorColumnCount = columnCount.toInt().toFloat()
            val remainder = columnCount - floorColumnCount
            // For example, with item 100, a container of 520 gives 5.2 columns, rounded to 4.75,
            // so padding is 520/4.75-100, about 9.47. A container of 580 gives 5.75 and padding
            // about 0.87, and 550 keeps 5.5 and padding 0.
            val roundedColumnCount = when {
                remainder < .3f -> {
                    floorColumnCount - .25f
                }
                remainder > .7f -> {
                    floorColumnCount + .75f
                }
                else -> {
                    columnCount
                }
            }
            // When the count is kept as is, itemPadding is reset to zero.
            if (roundedColumnCount != columnCount) {
                val roundedItemSize = containerSize / roundedColumnCount
                val delta = roundedItemSize - itemSize
                itemPadding = delta
                return
            }
            itemPadding = 0f
        } else {
            // itemPadding keeps its previous value in this case.
            Timber.w("setContainerSize with item size of zero ($itemSize)")
        }
    }
}
