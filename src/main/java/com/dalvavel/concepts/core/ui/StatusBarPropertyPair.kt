/*
 * Pairs two values that each carry a unit; ratioPreserved defaults to null, which is distinct from
 * an explicit false.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarPropertyPair(
    val firstValue: StatusBarValue,
    val secondValue: StatusBarValue,
    val ratioPreserved: Boolean? = null
)
