/*
 * Finds the object ids just before and after the current one in an ordered list, for previous and
 * next buttons.
 */
package com.dalvavel.concepts.objects.domain.model.edit

import com.dalvavel.concepts.core.ui.library.ObjectId

data class EditObjectNavButtons(val previousObjectId: ObjectId?, val nextObjectId: ObjectId?) {
    companion object {
        /**
         * With ids [a, b, c] and current b, previous is a and next is c; with current a, previous
         * is null.
         */
        fun from(objectIds: List<ObjectId>, currentObjectId: ObjectId): EditObjectNavButtons {
            val prevObjectId = objectIds.indexOf(currentObjectId) - 1
            val nextObjectId = objectIds.indexOf(currentObjectId) + 1

            return EditObjectNavButtons(
                previousObjectId = if (prevObjectId >= 0) objectIds[prevObjectId] else null,
                nextObjectId = if (nextObjectId < objectIds.size) objectIds[nextObjectId] else null
            )
        }
    }
}
