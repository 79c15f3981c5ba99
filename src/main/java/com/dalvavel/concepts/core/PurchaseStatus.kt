/*
 * Purchase states with explicit integer codes, from Unpurchased 0 to Free 4.
 */
package com.dalvavel.concepts.core

enum class PurchaseStatus(val value: Int) {
    Unpurchased(0),
    Purchased(1),
    Subscribed(2),
    Trial(3),
    Free(4),
}
