/*
 * Closed set of subscription SKUs: only the monthly and yearly plans.
 */
package com.dalvavel.concepts.store

sealed class Subscription(): Sku() {
    object SubMonthly: Subscription()
    object SubYearly: Subscription()
}
