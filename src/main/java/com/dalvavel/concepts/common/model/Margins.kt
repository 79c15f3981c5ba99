/*
 * Four integer edge margins, with factories for all-zero and uniform margins.
 */
package com.dalvavel.concepts.common.model

data class Margins(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int
) {
    companion object {
        fun none() = Margins(0, 0, 0, 0)
        fun all(margin: Int) = Margins(margin, margin, margin, margin)
    }
}
