/*
 * Contract for a set of guide pages: it supplies the ordered screen list and builds the adapter
 * that renders those screens for a view model.
 */
package com.dalvavel.concepts.help

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

interface GuideScreens {
    fun createAdapter(
        activity: FragmentActivity,
        viewModel: OnboardingViewModel
    ): RecyclerView.Adapter<OnboardingScreenViewHolder>
    fun screens(): List<OnboardingScreen>
}
