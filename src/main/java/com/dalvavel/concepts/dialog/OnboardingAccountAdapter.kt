package com.dalvavel.concepts.dialog

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dalvavel.concepts.R
import com.dalvavel.concepts.common.dialog.ConceptsViewFlipper

/**
 * A [ConceptsViewFlipper.Adapter] with only a single view item, the account view, which
 * is used in onboarding.
 *
 * @param resources A [Resources] object used to resolve the page title.
 *
 * @param configuration A block to be run immediately after inflation of the child view.
 */
internal class OnboardingAccountAdapter(
    private val resources: Resources,
    private val configuration: (ViewGroup, AppMenuOption) -> Unit
) : ConceptsViewFlipper.Adapter<AppMenuOption> {

    /**
     * The index is ignored, since there is only one view and it is always the Account page.
     */
    override fun getViewAt(context: Context, index: Int): View {
        val layoutResId = AppMenuOption.Account.layoutResId
        // Inflated without a parent, so the layout root's params are not applied and the view is
        // not attached here.
        val group = LayoutInflater.from(context).inflate(layoutResId, null) as ViewGroup
        // Runs before the view is returned, so the flipper only ever receives a configured page.
        configuration(group, AppMenuOption.Account)
        return group
    }

    override fun getPageTitle(position: Int): String =
        resources.getString(R.string.account_option_title)

    override fun getTag(position: Int): AppMenuOption = AppMenuOption.Account

    override fun getViewCount(): Int = 1

    override fun updateViewAt(view: ViewGroup, index: Int) {
    }
}
