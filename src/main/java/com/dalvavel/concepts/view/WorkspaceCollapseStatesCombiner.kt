/*
 * Packs four booleans into a WorkspaceCollapseStates as a suspend function value, keeping argument
 * order, so swapped inputs land in swapped fields.
 */
package com.dalvavel.concepts.view

import com.dalvavel.concepts.dialog.WorkspaceCollapseStates

internal class WorkspaceCollapseStatesCombiner :
    suspend (Boolean, Boolean, Boolean, Boolean) -> WorkspaceCollapseStates {

    override suspend operator fun invoke(
        first: Boolean,
        second: Boolean,
        third: Boolean,
        fourth: Boolean
    ): WorkspaceCollapseStates {
        return WorkspaceCollapseStates(first, second, third, fourth)
    }
}
