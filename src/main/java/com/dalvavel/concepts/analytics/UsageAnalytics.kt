/*
 * Sends a usage-statistics event at most about once a day, and only after the subscriber flag, the
 * one-off purchase count and the drawings count have all been supplied. Each setter stores its
 * values and calls postData. postData compares the saved last-post time with now(), builds the
 * parameter map from ratings, preferences and the held counts, passes it to logData and then saves
 * the post time. The setters may arrive in any order.
 */
package com.dalvavel.concepts.analytics

import com.dalvavel.concepts.common.UserRating
import com.dalvavel.concepts.core.AnalyticsEvent
import com.dalvavel.concepts.extensions.toLongSafe
import com.dalvavel.concepts.extensions.toYYYYMMDD
import com.dalvavel.concepts.prefs.UserPreferences

class UsageAnalytics(
    val userPrefs: UserPreferences,
    val userRating: UserRating,
    private val playInstallDate: String,
    val logData: (AnalyticsEvent, Map<String, String>) -> Unit,
    val now: () -> Long = {System.currentTimeMillis()},
) {
    //region ⚡ INTERFACE

    fun setPurchaseData(isSubscriber: Boolean, oneOffPurchasesCount: Int) {
        this.isSubscriber = isSubscriber
        this.oneOffPurchasesCount = oneOffPurchasesCount
        postData()
    }

    fun setDrawingsCount(drawingsCount: Int) {
        this.drawingsCount = drawingsCount
        postData()
    }

    //endregion
    //region 🔧 private
    private fun postData() {
        // A default of 0 means never posted, so the first call made once all data is set always
        // posts.
        val lastPostedAt = userPrefs.loadLong(USAGE_ANALYTICS_LAST_POST_TIME, 0)
        val postingAt = now()
        // Both gates must pass. A setter call made before the others have arrived posts nothing,
        // and a later setter retries.
        if (meetsFrequency(lastPostedAt, postingAt) && asyncDataIsSet()) {
            logData(
                AnalyticsEvent.USAGE_STATS,
                mapOf(
                    INSTALL_DATE to userRating.installDate(),
                    PLAY_INSTALL_DATE to playInstallDate,
                    USAGES to userRating.usages().toString(),
                    IS_SUBSCRIBER to isSubscriber.toString(),
                    ONE_OFF_PURCHASES_COUNT to oneOffPurchasesCount.toString(),
                    DRAWINGS_COUNT to drawingsCount.toString(),
                    LAST_CRASH to userPrefs.appCrashed().toLongSafe().toYYYYMMDD(),
                    IMAGE_IMPORTS to userPrefs.loadInt("KeyImportsCount", 0).toString()
                )
            )
            // The time is saved only after logData returns, so if logData throws, the next setter
            // call tries again.
            userPrefs.saveLong(USAGE_ANALYTICS_LAST_POST_TIME, postingAt)
        }
    }

    private fun asyncDataIsSet() =
        isSubscriber != null && oneOffPurchasesCount != null && drawingsCount != null

    // The comparison is strict. After a post at 1000, the next post goes out only once now exceeds
    // 1000 + 86,400,000 = 86,401,000.
    private fun meetsFrequency(lastPostedAt: Long, postingAt: Long) =
        lastPostedAt == 0L || lastPostedAt + POST_FREQUENCY_MS < postingAt

    //endregion
    //region 📦 statics
    companion object {
        /**
         * 86,400,000 fits in an Int. The addition in meetsFrequency is done as Long because
         * lastPostedAt is a Long.
         */
        const val POST_FREQUENCY_MS = 24 * 60 * 60 * 1000 // 1 day
        // Held as a Long under a new name; earlier versions kept a truncated Int under the old one.
        const val USAGE_ANALYTICS_LAST_POST_TIME = "UsageAnalytics_lastPostTimeMillis"
        const val INSTALL_DATE = "installDate"
        const val PLAY_INSTALL_DATE = "playInstallDate"
        const val USAGES = "usages"
        const val IS_SUBSCRIBER = "isSubscriber"
        const val ONE_OFF_PURCHASES_COUNT = "oneOffPurchases"
        const val DRAWINGS_COUNT = "drawingsCount"
        const val LAST_CRASH = "lastCrash"
        const val IMAGE_IMPORTS = "imageImports"
    }
    //endregion
    //region ⬆️ properties
    private var drawingsCount: Int? = null

    // These start null and stay null until their setters run. asyncDataIsSet requires all three to
    // be non-null.
    private var isSubscriber: Boolean? = null
    private var oneOffPurchasesCount: Int? = null
    //endregion
}
