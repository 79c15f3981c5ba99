/*
 * Renders each onboarding page in a RecyclerView by inflating a shared template and then the
 * page's own layout into the template's panel. Each page's root view gets this adapter as its
 * click listener, and onClick turns the clicked view's OnboardingEvent tag into a view model call.
 * The first page gets tappable terms and privacy links. The last page shows a next button that
 * ends the onboarding when no account or store page follows.
 */
package com.dalvavel.concepts.help

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.R
import com.dalvavel.concepts.view.extensions.styleLinks
import com.dalvavel.concepts.view.extensions.visible

class OnboardingAdapter(
    private val activity: FragmentActivity,
    private val screens: List<OnboardingScreen>,
    private val viewModel: OnboardingViewModel,
    private val hasSubscriptions: Boolean,
    private val hasAccounts: Boolean,
) : RecyclerView.Adapter<OnboardingScreenViewHolder>(), View.OnClickListener {
    override fun getItemCount() = screens.size
    /**
     * Each position has its own view type, so a holder is only ever reused for the same page; this
     * is what lets onBindViewHolder inflate content once and skip rebinding.
     */
    override fun getItemViewType(position: Int) = position

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): OnboardingScreenViewHolder {
        val view = LayoutInflater.from(activity).inflate(
            R.layout.onboarding_screen_template,
            parent,
            false
        )
        return OnboardingScreenViewHolder(view as ViewGroup)
    }
    override fun onBindViewHolder(holder: OnboardingScreenViewHolder, position: Int) {
        // An empty panel means the holder is new; a rebound holder already holds this page's
        // content, and inflating again would stack a second copy.
        if (holder.panelView.childCount == 0) {
            LayoutInflater.from(activity)
                .inflate(screens[position].layoutResId, holder.panelView, true)
            // Child 0 is the page root just inflated, so clicks on it, or on buttons it forwards
            // to, reach onClick below.
            holder.panelView.getChildAt(0).setOnClickListener(this)
            if (position == 0) {
                val tosButton = activity.getString(R.string.terms_of_service)
                val privacyButton = activity.getString(R.string.privacy_policy)
                val termsOfServiceText = activity.getString(R.string.onboarding_description_1, tosButton, privacyButton)
                val buttons = listOf(tosButton, privacyButton)

                val text = holder.panelView.findViewById<TextView>(R.id.firstPageDescription)
                // The link index passed back follows the order of buttons: 0 is the terms text and
                // 1 is the privacy text, and any other index does nothing.
                text!!.styleLinks(
                    fullText = termsOfServiceText,
                    linkTextArray = buttons,
                    linkColor = activity.getColor(R.color.white),
                    clickListener = {
                    when (it) {
                        0 -> viewModel.openTOS()
                        1 -> viewModel.showPrivacyPolicy()
                        else -> false
                    }
                })
            }

            if (position == screens.size - 1 && !hasAccounts && !hasSubscriptions) {
                // Last screen with no account or store page after it:
                // the next button finishes the onboarding.
                holder.panelView.findViewById<View>(R.id.nextButton)?.run {
                    visible(true)
                    setOnClickListener { viewModel.skip() }
                }
            }
        }
    }

    /**
     * Views without an OnboardingEvent tag, or with no tag at all, yield null and are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.tag as? OnboardingEvent) {
            OnboardingEvent.Skip -> viewModel.skip()
            OnboardingEvent.SignUp -> viewModel.openAccountPanel()
            null -> return
        }
    }
}
