/*
 * Wraps another Analytics and forwards every interface call to it unchanged. It also adds a
 * purchase event that records the product, order, store, source, referrer and the current
 * hasAccount flag.
 */
package com.dalvavel.concepts.analytics

import com.dalvavel.concepts.core.Analytics
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.prefs.UserPreferences
import com.dalvavel.concepts.store.model.TransactionSource

class AppAnalytics(
    private val analytics: Analytics,
    private val userPreferences: UserPreferences,
) : Analytics {

    /**
     * Set from outside. Whatever value it holds when logPurchaseEvent runs is reported as "true"
     * or "false".
     */
    var hasAccount: Boolean = false

    /**
     * A null orderId is logged as the text "No order Id".
     */
    fun logPurchaseEvent(
        productIds: String,
        orderId: String?,
        store: String,
        referrerKeyValues: String,
        source: TransactionSource
    ) {
        // The parameter map first passes through userPreferences.addPromoDetails. It then goes to
        // this class's own logEvent, which forwards it to the wrapped analytics.
        logEvent(
            AnalyticsEvent.IAP_PURCHASED,
            userPreferences.addPromoDetails(
                mapOf(
                    "identifier" to productIds,
                    "purchaseId" to (orderId ?: "No order Id"),
                    "store"  to store,
                    "source" to source.name,
                    "referrer" to referrerKeyValues,
                    "hasAccount" to hasAccount.toString(),
                )
            )
        )
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Analytics
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun endTimedEvent(event: AnalyticsEvent) =
        analytics.endTimedEvent(event)

    override fun endTimedEvent(event: AnalyticsEvent, params: Map<String, String>) =
        analytics.endTimedEvent(event, params)

    override fun logEvent(event: AnalyticsEvent) =
        analytics.logEvent(event)

    override fun logEvent(event: AnalyticsEvent, params: Map<String, String>) =
        analytics.logEvent(event, params)

    override fun logTimedEvent(event: AnalyticsEvent) =
        analytics.logTimedEvent(event)

}
