/*
 * Treats Purchased, Subscribed and Free as owned, and Trial and Unpurchased as not owned.
 */
package com.dalvavel.concepts.objects.util

import com.dalvavel.concepts.core.PurchaseStatus

fun PurchaseStatus.owned(): Boolean {
    return when (this) {
        PurchaseStatus.Trial, PurchaseStatus.Unpurchased -> false
        PurchaseStatus.Purchased, PurchaseStatus.Subscribed, PurchaseStatus.Free -> true
    }
}
