/*
 * Turns a pack page into an edit page, copying the given title and notes into the state and
 * passing the edit flag on as the page's second argument.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.edit.editObjectPackState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.details.PackViewItem

internal class EditPackStateCombiner {
    suspend operator fun invoke(
        isUserEdit: Boolean,
        title: String,
        notes: String,
        pack: Page<PackViewItem>,
        userHasMBG: Boolean
    ): Page<EditObjectPackState> {
        // The state stays null outside user edit mode or when the pack has no state; otherwise the
        // flag passed on is the inverse of userHasMBG.
        val state = if (!isUserEdit || pack.state == null) {
            null
        } else {
            editObjectPackState(
                pack.state,
                !userHasMBG,
                title,
                notes,
                pack.state.objectStates
            )
        }

        return Page(
            state,
            isUserEdit
        )
    }
}
