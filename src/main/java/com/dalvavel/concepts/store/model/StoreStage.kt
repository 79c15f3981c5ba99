/*
 * Enumerates the store's stages, from storefront to purchased subscription.
 */
package com.dalvavel.concepts.store.model

enum class StoreStage {
    StoreFront,
    SubscriptionPurchased,
}
