/*
 * Builds a pack's edit state and wraps it in a Page whose hasValue is copied from the active pack.
 */
package com.dalvavel.concepts.objects

import com.dalvavel.concepts.core.ui.library.PackId
import com.dalvavel.concepts.objects.domain.model.edit.EditObjectPackState
import com.dalvavel.concepts.objects.domain.model.edit.editObjectPackState
import com.dalvavel.concepts.objects.model.Page
import com.dalvavel.concepts.objects.model.details.PackViewItem

/**
 * The state stays null unless both activePack and name carry a state; the second argument is true
 * exactly when instances has no value yet.
 */
private suspend fun editPackFlow(activePack: Page<PackId>,
                                 title: String, description: String,
                                 name: Page<PackViewItem>, instances: Page<PackViewItem>
): Page<EditObjectPackState> = Page(activePack.state?.let { pack ->
    name.state?.let { packName ->
        editObjectPackState(packName, !instances.hasValue, title, description, packName.objectStates)
    }
}, activePack.hasValue)
