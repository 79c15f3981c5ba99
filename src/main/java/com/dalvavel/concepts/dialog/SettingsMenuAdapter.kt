/*
 * Supplies settings pages to a ConceptsViewFlipper. Positions are translated through
 * SettingsDialogIndexing, and the configuration callback fills each page view, whether newly
 * inflated or reused.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.common.dialog.ConceptsViewFlipper

class SettingsMenuAdapter(
    private val resources: Resources,
    private val showTests: Boolean,
    private val configuration: (ViewGroup, SettingsMenuPage) -> Unit
) : ConceptsViewFlipper.Adapter<SettingsMenuPage> {

    /**
     * Equals the length of the filtered page list for the three entries of SettingsMenuPage.
     */
    override fun getViewCount() = if (showTests) 3 else 2
    private val indexing = SettingsDialogIndexing(showTests)

    /**
     * Gives the flipper position, not the enum ordinal, and returns -1 for Test when tests are
     * hidden.
     */
    fun convertOrdinal(option: SettingsMenuPage): Int {
        return indexing.convertMenuOptionToIndex(option)
    }

    override fun getViewAt(context: Context, index: Int): View {
        val page = settingsDialogOption(index)

        return (LayoutInflater.from(context)
            .inflate(page.layoutResId, null) as ViewGroup).also {
                configuration(it, page)
            }
    }

    override fun updateViewAt(view: ViewGroup, index: Int) {
        // Reconfigures an existing page view instead of inflating a new one.
        val page = settingsDialogOption(index)
        configuration(view, page)
    }

    private fun settingsDialogOption(position: Int) = indexing.convertPositionToMenuOption(position)

    override fun getPageTitle(position: Int): String {
        val page = settingsDialogOption(position)
        return resources.getString(page.stringResId)
    }

    override fun getTag(position: Int): SettingsMenuPage {
        return settingsDialogOption(position)
    }
}
