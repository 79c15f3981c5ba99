package com.dalvavel.concepts.core.ui

import com.dalvavel.concepts.core.SharingItem

/**
 * Loading and Error are plain classes, so two instances are never equal; match them with "is".
 */
sealed class SubscribeElementState {
    class Loading : SubscribeElementState()
    class Error : SubscribeElementState()
    data class Available(
        val item: SharingItem,
        val activity: SharingActivity,
        val requiresPurchase: Boolean, // if the user should purchase
        val requiresSignIn: Boolean, // if the user should log in
    ) : SubscribeElementState()
}
