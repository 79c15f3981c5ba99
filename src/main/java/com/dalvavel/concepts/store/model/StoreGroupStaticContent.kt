/*
 * Fixed display data for one store group; headingTitle is optional.
 */
package com.dalvavel.concepts.store.model

data class StoreGroupStaticContent(
    val title: Int,
    val strapLine: Int,
    val color: Long,
    val bulletPoints: List<BulletPoint>,
    val headingTitle: Int? = null,
    val viewFeatures: ViewFeatures,
)
