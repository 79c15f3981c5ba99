/*
 * Requests the store can make of its overlay. Most carry no data; the rest carry a product and
 * source, a string resource id, or an email address.
 */
package com.dalvavel.concepts.store.model

import androidx.annotation.StringRes
import com.dalvavel.concepts.store.Sku

/**
 * What the store view model asks its overlay to do; the overlay consumes each one after handling it.
 */
sealed class StoreEvent {
    /**
     * As a data class, two purchase requests with the same Sku and source are equal.
     */
    data class BuyProduct(val sku: Sku, val source: TransactionSource) : StoreEvent()
    data object OpenCouponCodeEntry : StoreEvent()
    data object OpenTeamsSales : StoreEvent()
    data object OpenFullFeaturesLink : StoreEvent()
    data object OpenFullComparisonLink : StoreEvent()
    data object OpenChinaPaymentAgreement : StoreEvent()
    data object OpenMoreInfoLink : StoreEvent()
    /**
     * link is a string resource id, not the link text; it must be resolved against resources
     * before use.
     */
    data class OpenManageSubscriptionNativeLink(@StringRes val link: Int) : StoreEvent()
    data class OpenManageSubscriptionNotification(@StringRes val msg: Int) : StoreEvent()
    data class OpenManageSubscriptionWebLink(@StringRes val link: Int) : StoreEvent()
    data object OpenPrivacyPolicy : StoreEvent()
    data object OpenTerms : StoreEvent()
    data object Close : StoreEvent()
    data object OpenAskUsAnything : StoreEvent()
    data object OpenLearn : StoreEvent()
    data object RestorePurchases : StoreEvent()
    data class EmailTo(val email: String) : StoreEvent()
    /**
     * errorMessage is a resource id for the error text, not the text itself.
     */
    data class SubmitFailed(@StringRes val errorMessage: Int) : StoreEvent()
    data object SubmitSuccess : StoreEvent()
    data object NoNetwork : StoreEvent()
}
