/*
 * Describes one bullet point as Int icon and title values, with bold defaulting to false.
 */
package com.dalvavel.concepts.store.model

data class BulletPoint(
    val icon: Int,
    val title: Int,
    val bold: Boolean = false
)
