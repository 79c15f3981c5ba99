/*
 * Combines the store's current stage with its storefront state.
 */
package com.dalvavel.concepts.store.model

data class StoreState(
    val stage: StoreStage,
    val storeFrontState: StoreFrontState,
) {
    /**
     * Read once at construction rather than on each access.
     */
    val nativeStore: StoreSubscriptionSource = storeFrontState.nativeStore
}
