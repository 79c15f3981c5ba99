/*
 * Groups the nullable overlay colors, the search definition and the onboarding flag into a Triple.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.view.extensions.OverlayColors

private suspend fun overlayState(colors: OverlayColors?,
                                 search: ColumnDefinition,
                                 showOnboarding: Boolean) =
    Triple(colors, search, showOnboarding)
