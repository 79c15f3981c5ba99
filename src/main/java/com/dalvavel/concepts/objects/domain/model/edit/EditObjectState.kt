/*
 * Holds the editable fields of one object on the edit screen, along with the ids for its previous
 * and next navigation buttons.
 */
package com.dalvavel.concepts.objects.domain.model.edit

import android.graphics.Bitmap
import androidx.annotation.StringRes
import com.dalvavel.concepts.core.ui.library.ObjectId

data class EditObjectState(
    val objectId: ObjectId,
    @StringRes val backButtonLabel: Int,
    val name: String,
    val tags: List<String>,
    val isFavorite: Boolean,
    val brushType: Boolean,
    val brushSize: Boolean,
    val brushColor: Boolean,
    val entryFocused: Boolean,
    val newTagFieldValue: String?,
    val navButtons: EditObjectNavButtons
) {
    /**
     * This is not a constructor property, so equals and copy ignore it, and a copy starts with
     * null.
     */
    var objectThumbnail: Bitmap? = null
}
