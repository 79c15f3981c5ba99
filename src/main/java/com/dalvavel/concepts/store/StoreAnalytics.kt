/*
 * Holds the key names for store analytics events: product, purchase, store, source, referrer and
 * whether the user has an account.
 */
package com.dalvavel.concepts.store

object StoreAnalytics {
    const val ANALYTICS_KEY_PRODUCT_ID = "identifier"
    const val ANALYTICS_KEY_PURCHASE_ID = "purchaseId"
    const val ANALYTICS_KEY_STORE = "store"
    const val ANALYTICS_KEY_SOURCE = "source"
    const val ANALYTICS_KEY_REFERRER = "referrer"
    const val ANALYTICS_HAS_ACCOUNT = "hasAccount"
}
