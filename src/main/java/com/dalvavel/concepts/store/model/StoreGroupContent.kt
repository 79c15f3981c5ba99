/*
 * Pairs a group's static content with its pricing and exposes the static fields through forwarding
 * getters.
 */
package com.dalvavel.concepts.store.model

data class StoreGroupContent(
    val staticContent: StoreGroupStaticContent,
    val pricing: Pricing,
) {
    val color: Long get() = staticContent.color
    val tabText: Int get() = staticContent.title
    /**
     * Falls back to title when headingTitle is null.
     */
    val headingTitle: Int get() = staticContent.headingTitle ?: staticContent.title
    val strapLine: Int get() = staticContent.strapLine
    val bulletPoints: List<BulletPoint> get() = staticContent.bulletPoints
    val viewFeatures: ViewFeatures get() = staticContent.viewFeatures
}
