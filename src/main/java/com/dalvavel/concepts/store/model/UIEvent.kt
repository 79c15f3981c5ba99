/*
 * Models user actions on the store screen as one sealed type, so an exhaustive when over UIEvent
 * must handle every subclass; objects carry no data, and data classes carry the tapped item or
 * value.
 */
package com.dalvavel.concepts.store.model

sealed class UIEvent {
    data object PrivacyPolicyTapped : UIEvent()

    data object TermsTapped : UIEvent()

    data class ManageSubscriptionsTapped(val storeSubscriptionSource: StoreSubscriptionSource) : UIEvent()

    data object StoreClosed : UIEvent()

    /**
     * firstPage defaults to null, so the store can be opened without naming a starting page.
     */
    data class StoreOpened(
        val transactionSource: TransactionSource,
        val firstPage: StorePage? = null
    ) : UIEvent()

    data object RestorePurchasesTapped : UIEvent()

    data object ContactSalesTapped : UIEvent()

    data object EnterpriseTeamsSalesTapped : UIEvent()

    /**
     * Tap and swipe group changes are distinct events with the same index payload.
     */
    data class GroupChangedTap(val index: Int) : UIEvent()

    data class GroupChangedSwipe(val index: Int) : UIEvent()

    data class TermsChecked(val checked: Boolean?) : UIEvent()

    data object ChinaTermsLinkTapped : UIEvent()

    data class BuyTapped(val buyButton: BuyButton) : UIEvent()

    data object EnterCouponCodeTapped : UIEvent()

    data object StartSketching : UIEvent()

    data object LearnTapped : UIEvent()

    data object AskUsAnything : UIEvent()

    data object MoreInfoTapped : UIEvent()

    data class ViewFeaturesTapped(val compare: Boolean) : UIEvent()
}
