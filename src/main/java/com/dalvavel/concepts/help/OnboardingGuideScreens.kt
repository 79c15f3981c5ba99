/*
 * Builds the onboarding page list from two flags and hands it to an OnboardingAdapter together
 * with the same flags. Four tip pages always come first. An account page follows when hasAccounts
 * is set, and a store page follows when hasSubscriptions is set, so the list holds four to six
 * pages. Whichever page ends up last shows Close, and every earlier page shows Skip.
 */
package com.dalvavel.concepts.help

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalvavel.concepts.R

class OnboardingGuideScreens(
    private val hasSubscriptions: Boolean,
    private val hasAccounts: Boolean
): GuideScreens {

    /**
     * listOfNotNull drops the null entries for disabled optional pages and keeps the order; for
     * example, hasAccounts true and hasSubscriptions false gives five pages, with the fourth tip
     * page on Skip and the account page on Close.
     */
    private val screens = listOfNotNull(
        OnboardingScreen(
            navButtonType = NavButtonType.Skip,
            backgroundType = OnboardingBackground.Video(R.raw.onboarding_drawing),
            layoutResId = R.layout.onboarding_new_user_1,
            pageType = PageType.Tip
        ),
        OnboardingScreen(
            navButtonType = NavButtonType.Skip,
            backgroundType = OnboardingBackground.Video(R.raw.onboarding_configui_brushes),
            layoutResId = R.layout.onboarding_new_user_2,
            pageType = PageType.Tip
        ),
        OnboardingScreen(
            navButtonType = NavButtonType.Skip,
            backgroundType = OnboardingBackground.Video(R.raw.onboarding_selection),
            layoutResId = R.layout.onboarding_new_user_3,
            pageType = PageType.Tip
        ),
        OnboardingScreen(
            navButtonType = NavButtonType.Close.takeIf{ !hasAccounts && !hasSubscriptions } ?: NavButtonType.Skip,
            backgroundType = OnboardingBackground.Video(R.raw.onboarding_general),
            layoutResId = R.layout.onboarding_new_user_4,
            pageType = PageType.Tip
        ),
        if (hasAccounts) OnboardingScreen(
            navButtonType = NavButtonType.Skip.takeIf { hasSubscriptions }
                ?: NavButtonType.Close,
            backgroundType = OnboardingBackground.Parallax(R.id.accountParallax),
            layoutResId = R.layout.onboarding_new_user_account,
            pageType = PageType.Account
        ) else null,

        if (hasSubscriptions) OnboardingScreen(
            navButtonType = NavButtonType.Close,
            backgroundType = OnboardingBackground.Parallax(R.id.storeParallax),
            layoutResId = R.layout.onboarding_store,
            pageType = PageType.Store
        ) else null,
    )

    override fun screens(): List<OnboardingScreen> = screens

    /**
     * The adapter gets the same flags so that it can tell when the fourth tip page is the last
     * page; the flags and the list must agree for its last-index check to hold.
     */
    override fun createAdapter(
        activity: FragmentActivity,
        viewModel: OnboardingViewModel
    ): RecyclerView.Adapter<OnboardingScreenViewHolder> = OnboardingAdapter(
        activity = activity,
        screens = screens(),
        viewModel = viewModel,
        hasSubscriptions = hasSubscriptions,
        hasAccounts = hasAccounts,
    )
}
