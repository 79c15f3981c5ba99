/*
 * Keeps the last promotion's id, end date and type as strings in user preferences and merges them
 * into analytics parameter maps. savePromoDetails writes the three keys, loadPromoDetails reads
 * them back with empty defaults, and addPromoDetails copies them onto a base map.
 */
package com.dalvavel.concepts.analytics

import com.dalvavel.concepts.prefs.UserPreferences

const val KeyLastPromotionID = "LastPromotionID"
const val KeyLastPromotionEndDate = "LastPromotionEndDate"
const val KeyLastPromotionType = "LastPromotionType"

fun UserPreferences.savePromoDetails(id: String, endDate: String, type: String) {
    saveString(KeyLastPromotionID, id)
    saveString(KeyLastPromotionEndDate, endDate)
    saveString(KeyLastPromotionType, type)
}

fun UserPreferences.loadPromoDetails(): Triple<String, String, String> {
    val promoId = loadString(KeyLastPromotionID, "")
    val promoEndDate = loadString(KeyLastPromotionEndDate, "")
    val promoType = loadString(KeyLastPromotionType, "")
    return Triple(promoId, promoEndDate, promoType)
}

fun UserPreferences.addPromoDetails(baseParams: Map<String, String>): Map<String, String> {
    val (promoId, promoEndDate, promoType) = loadPromoDetails()
    // Without a stored id the base map is returned unchanged. End date and type are added only
    // alongside an id, each only when non-empty. For example, base {a=1}, id p and type empty give
    // {a=1, lastPromotionID=p}.
    return if (promoId.isNotEmpty()) {
        with(baseParams.toMutableMap()) {
            set("lastPromotionID", promoId)
            if (promoEndDate.isNotEmpty())
                set("lastPromotionEndDate", promoEndDate)
            if (promoType.isNotEmpty())
                set("lastPromotionType", promoType)
            this
        }
    } else
        baseParams
}
