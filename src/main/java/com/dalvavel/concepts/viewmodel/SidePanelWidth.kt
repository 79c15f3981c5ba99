/*
 * Holds a side panel's maximum width as a single integer.
 */
package com.dalvavel.concepts.viewmodel

data class SidePanelWidth(
    val max: Int
)
