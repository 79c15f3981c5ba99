/*
 * Pairs a remaining and total sample count, deriving the used count.
 */
package com.dalvavel.concepts.objects.model.list

data class FreeSamplesState(
    val remaining: Int,
    val total: Int
) {
    val used: Int = total - remaining

    fun showBanner(isSubscriber: Boolean): Boolean {
        return !isSubscriber
    }
}
