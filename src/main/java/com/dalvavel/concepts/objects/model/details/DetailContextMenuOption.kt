package com.dalvavel.concepts.objects.model.details

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalvavel.concepts.objects.R

/**
 * The entries of an object's context menu in the pack detail, in menu order. isWarning marks the
 * destructive one.
 */
enum class DetailContextMenuOption(
    @DrawableRes val iconResId: Int,
    @StringRes val stringResId: Int,
    val isWarning: Boolean = false,
) {
    Edit(R.drawable.edit_pack, R.string.object_context_edit),
    Replace(R.drawable.replace_object, R.string.object_context_replace),
    Delete(R.drawable.delete_pack, R.string.object_context_delete, isWarning = true),
}

data class DetailContextMenuItem(
    val option: DetailContextMenuOption,
    val enabled: Boolean,
)

/**
 * Replacing puts the canvas selection in the object's place, so it is enabled only while the pack
 * can take an object from the canvas.
 */
fun buildObjectContextMenuOptions(canAddObject: Boolean): List<DetailContextMenuItem> =
    DetailContextMenuOption.entries.map {
        DetailContextMenuItem(it, it != DetailContextMenuOption.Replace || canAddObject)
    }
