/*
 * Pairs a float amount with the unit it is measured in.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarValue(
    val value: Float,
    val unit: StatusBarUnit
)
