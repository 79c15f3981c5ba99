/*
 * One status bar value with an optional lock flag, null by default.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarProperty (
    val value: StatusBarValue,
    val locked: Boolean? = null
)
