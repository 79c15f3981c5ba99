/*
 * Wraps one nullable pair of values, so an offset group can exist while its pair is absent.
 */
package com.dalvavel.concepts.core.ui

data class StatusBarPropertyGroupOffset(
    @JvmField val offset: StatusBarPropertyPair?
)
