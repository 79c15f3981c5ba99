/*
 * Lists the shortcut groups, each pointing to a string resource for its heading. The order mirrors
 * the group comments in Shortcut, but no Shortcut field names a Section.
 */
package com.dalvavel.concepts.keyboardshortcuts

import androidx.annotation.StringRes
import com.dalvavel.concepts.keyboard.R

enum class Section(
    @StringRes
    val stringResId: Int
) {
    File(R.string.keyboard_shortcut_section_file),
    Edit(R.string.keyboard_shortcut_section_edit),
    View(R.string.keyboard_shortcut_section_view),
    Tools(R.string.keyboard_shortcut_section_tools),
    Selection(R.string.keyboard_shortcut_section_selection),
    Precision(R.string.keyboard_shortcut_section_precision),
    Layers(R.string.keyboard_shortcut_section_layers),
    System(R.string.keyboard_shortcut_section_system),
}
