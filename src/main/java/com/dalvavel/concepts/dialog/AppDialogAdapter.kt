/*
 * Supplies the view-flipper pages of the app menu, one page for each enabled AppMenuOption.
 * Positions are mapped to options through AppDialogIndexing, which is built from the same four
 * flags. Each page inflates its option's layout and is handed to configuration together with the
 * option. The page title comes from the option's string resource.
 */
package com.dalvavel.concepts.dialog

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.common.dialog.ConceptsViewFlipper

class AppDialogAdapter(
    private val resources: Resources,
    private val mainDialogConfig: AppDialogConfig,
    private val showAccount: Boolean,
    private val showBackup: Boolean,
    private val configuration: (view: ViewGroup, menuOption: AppMenuOption) -> Unit,
) : ConceptsViewFlipper.Adapter<AppMenuOption> {

    private fun appDialogOption(position: Int) = indexing.convertPositionToMenuOption(position = position)

    private var indexing: AppDialogIndexing = AppDialogIndexing(
        showAccount = showAccount,
        showBackup = showBackup,
        showAbout = mainDialogConfig.showAbout,
        showHelp = mainDialogConfig.showHelp,
    )

    /**
     * Returns -1 for an option whose flag is off, because that option is not in the indexing list.
     */
    fun convertOrdinal(option: AppMenuOption) = indexing.convertMenuOptionToIndex(option = option)

    override fun getViewAt(context: Context, index: Int): View {
        val menuOption = appDialogOption(index)
        val layoutToUse = menuOption.layoutResId

        val itemView = LayoutInflater.from(context)
            .inflate(layoutToUse, null) as ViewGroup

        configuration.invoke(itemView, menuOption)

        return itemView
    }

    override fun updateViewAt(view: ViewGroup, index: Int) = Unit

    override fun getPageTitle(position: Int): String {
        return resources.getString(appDialogOption(position).stringResId)
    }

    /**
     * Counts the same four flags that build indexing, so every position below this count maps to
     * an option.
     */
    override fun getViewCount(): Int {
        var count = 0
        if (mainDialogConfig.showAbout) { count++ }
        if (mainDialogConfig.showHelp) { count++ }
        if (showBackup) { count++ }
        if (showAccount) { count++ }
        return count
    }

    override fun getTag(position: Int): AppMenuOption = appDialogOption(position)
}
