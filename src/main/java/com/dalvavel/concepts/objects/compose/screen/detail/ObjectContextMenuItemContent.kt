/*
 * Renders one context-menu row as an ObjectPackAction, taking the icon, label and warning styling
 * from the chosen option and passing enabled through unchanged.
 */
package com.dalvavel.concepts.objects.compose.screen.detail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.dalvavel.concepts.objects.compose.component.ObjectPackAction
import com.dalvavel.concepts.objects.model.details.DetailContextMenuOption
import com.dalvavel.concepts.view.extensions.OverlayColors

internal class ObjectContextMenuItemContent(
    private val colors: OverlayColors,
    private val option: DetailContextMenuOption,
    private val enabled: Boolean,
) {

    @Composable
    operator fun RowScope.invoke() {
        ObjectPackAction(
            colors = colors,
            iconResId = option.iconResId,
            isWarning = option.isWarning,
            labelResId = option.stringResId,
            enabled = enabled
        )
    }
}
