/*
 * Immutable images header state: expansion flag, current mode and revision.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.compose.screen.images.ImagesMode

data class ImagesHeader(
    val expanded: Boolean,
    val currentMode: ImagesMode,
    val revision: Int,
) {
    /**
     * False only while currentMode is AcceptTerms; each copy recomputes it from the new mode.
     */
    val termsAccepted: Boolean = currentMode !is ImagesMode.AcceptTerms
}
