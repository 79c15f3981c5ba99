package com.dalvavel.concepts.objects.model.list

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.dalvavel.concepts.objects.R

/**
 * The entries of a pack's context menu in the packs list, in menu order. isWarning marks the
 * destructive one.
 */
enum class ListContextMenuOption(
    @DrawableRes val iconResId: Int,
    @StringRes val stringResId: Int,
    val isWarning: Boolean = false,
) {
    View(R.drawable.view_pack, R.string.object_pack_context_view),
    Edit(R.drawable.edit_pack, R.string.object_pack_context_edit),
    Share(R.drawable.share_pack, R.string.object_pack_context_share),
    Delete(R.drawable.delete_pack, R.string.object_pack_context_delete, isWarning = true),
}

/**
 * all is what the menu lists; only the options in enabled can be tapped.
 */
data class ListContextMenuOptions(
    val all: List<ListContextMenuOption>,
    val enabled: Set<ListContextMenuOption>,
) {
    val entries: List<ListContextMenuOption>
        get() = all

    fun enabled(option: ListContextMenuOption): Boolean = option in enabled
}
